// Stand-in for the old Android support library's Fragment (com.android.support, not on Maven
// Central), which Glide 3's with(...) overloads name. The app's screens use AndroidX instead, so
// Glide never gets one of these.
package android.support.v4.app;

public class Fragment {
}
