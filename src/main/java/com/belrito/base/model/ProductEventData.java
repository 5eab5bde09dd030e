package com.belrito.base.model;

/** The names the analytics events carry: what was done, where, and on what. */
public class ProductEventData {

    public enum Action {
        APP_OPEN, LOGIN, SIGNUP, SHARE
    }

    public enum Source {
        APPLICATION, MENU
    }

    public enum Type {
        PRODUCT
    }
}
