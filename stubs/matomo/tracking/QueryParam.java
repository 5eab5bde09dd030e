// Stand-in for the Matomo-style tracker's query parameter names (the tracking SDK is not served
// here).
package tracking;

public enum QueryParam {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    SCREEN_SCOPE_CUSTOM_VARIABLES("cvar"),
    USER_ID("uid"),
    URL_PATH("url"),
    ACTION_NAME("action_name");

    private final String value;

    QueryParam(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
