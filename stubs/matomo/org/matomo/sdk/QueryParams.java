// Stand-in for the Matomo SDK's QueryParams (org.matomo.sdk, not served here): the names of the
// tracking request's parameters.
package org.matomo.sdk;

public enum QueryParams {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    SCREEN_SCOPE_CUSTOM_VARIABLES("cvar"),
    USER_ID("uid"),
    URL_PATH("url"),
    ACTION_NAME("action_name");

    private final String value;

    QueryParams(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
