// Stand-in for the old Android support library's FragmentActivity (com.android.support, not on
// Maven Central), which Glide 3's with(...) overloads name and test with instanceof. The app's
// screens are AndroidX activities, so Glide never gets one of these.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
