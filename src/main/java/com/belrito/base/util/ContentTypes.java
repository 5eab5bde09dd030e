package com.belrito.base.util;

/** Kinds of content the app links to. */
public final class ContentTypes {
    private ContentTypes() {
    }

    public enum ContentType {
        PRODUCT
    }
}
