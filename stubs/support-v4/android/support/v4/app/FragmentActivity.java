// Stand-in for the old Android support library's FragmentActivity (com.android.support, not served
// on Maven Central): Glide 3 names the type in its overloads and instanceof checks; the app's
// activities are AndroidX ones, so none is an instance of it.
package android.support.v4.app;

public abstract class FragmentActivity extends android.app.Activity {
}
