package io.swagger.client.model;

/**
 * A shop policy page.
 */
public class Policy {
    private String title;
    private String url;

    public String a() {
        return title;
    }

    public String b() {
        return url;
    }
}
