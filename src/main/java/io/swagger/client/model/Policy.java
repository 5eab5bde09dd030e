/*
 * A policy page's title and link, read-only: with no setters, both stay null unless set by
 * reflection.
 */
package io.swagger.client.model;

/**
 * A shop policy page.
 */
public class Policy {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
