/*
 * One showcase media item: its URL, a type given as a free String, and an Integer width and height
 * that stay null when not filled in.
 */
package io.swagger.client.model;

/**
 * An image or video of a showcase.
 */
public class MediaDto {
    private String url;
    private String type;
    private Integer width;
    private Integer height;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
