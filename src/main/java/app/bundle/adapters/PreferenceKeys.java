package app.bundle.adapters;

/** Names of values the app keeps in its preferences. */
public final class PreferenceKeys {
    public static final String AUTH_TOKEN = "authToken";

    private PreferenceKeys() {
    }
}
