package app.tasks;

import android.content.SharedPreferences;

/** Writes single values to the app's preferences. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    /** Stores the value at once, so it is there for whatever runs next. */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
