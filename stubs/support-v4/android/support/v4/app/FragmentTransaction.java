// Stand-in for the old Android support library's FragmentTransaction (com.android.support, not served on Maven
// Central): Glide 3 names the type in its overloads and instanceof checks; the app uses AndroidX.
package android.support.v4.app;

public abstract class FragmentTransaction {
}
