package io.swagger.client.model;

import java.util.List;

/**
 * App versions that must update, with the store link and message.
 */
public class ForceUpdate {
    private String url;
    private String message;
    private List<String> versions;

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getVersions() {
        return versions;
    }
}
