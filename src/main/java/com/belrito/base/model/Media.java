package com.belrito.base.model;

import io.realm.RealmObject;

/** One image or video of a product, with its address and type ("Image", "Video"). */
public class Media extends RealmObject {
    private String url;
    private String mediaType;

    public Media() {
    }

    public Media(String url, String mediaType) {
        this.url = url;
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaType() {
        return mediaType;
    }
}
