package com.belrito.base.model;

/** The weight of the app font a text is shown in. */
public enum FontStyle {
    DEFAULT, LIGHT, MEDIUM
}
