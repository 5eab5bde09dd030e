package com.belrito.base.model;

/** One event for the platform's analytics: what happened, where, on which platform, about what. */
public class ProductEventData {
    public String action;
    public String source;
    public String platform;
    public String type;
    public String name;
    public String details;

    /** Clears every field, so nothing from an earlier event is sent again. */
    public void reset() {
        action = null;
        source = null;
        platform = null;
        type = null;
        name = null;
        details = null;
    }

    /** Makes this the app's own event of the action, from Android (the start's download and first events). */
    public void application(Action action) {
        this.action = action.toString();
        source = Source.APPLICATION.toString();
        platform = "ANDROID";
    }

    @Override
    public String toString() {
        return "action=" + action + " source=" + source + " platform=" + platform + " type=" + type
                + " name=" + name + " details=" + details;
    }

    public enum Action {
        APP_OPEN,
        APP_DOWNLOAD,
        FIRST_OPEN,
        LOGIN,
        SHARE,
        SIGNUP
    }

    public enum Source {
        APPLICATION,
        MENU
    }

    public enum Type {
        PRODUCT
    }
}
