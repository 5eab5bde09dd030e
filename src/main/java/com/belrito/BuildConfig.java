package com.belrito;

/** Build settings of this app (the values Gradle would generate). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belrito.base";
    /** This build carries the theme 7 screens; "preview" would mark the previewer app. */
    public static final String FLAVOR = "theme7";
    public static final String VERSION_NAME = "1.0";
    /** The platform backend used when the "belrito.apiBasePath" system property is not set. */
    public static final String API_BASE_PATH = "http://127.0.0.1:8080";

    private BuildConfig() {
    }
}
