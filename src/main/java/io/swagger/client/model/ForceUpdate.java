package io.swagger.client.model;

import java.util.List;

/**
 * App versions that must update, with the store link and message.
 */
public class ForceUpdate {
    private String url;
    private String message;
    private List<String> versions;

    public String a() {
        return url;
    }

    public String b() {
        return message;
    }

    public List<String> c() {
        return versions;
    }
}
