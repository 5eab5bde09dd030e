package com.belrito.base.model;

/** The weights of the app's text font. */
public enum FontStyle {
    DEFAULT,
    LIGHT,
    MEDIUM
}
