package io.swagger.client.model;

/**
 * Instalment payment provider shown on the product screen.
 */
public class InstalmentConfigDto {
    private Object data;
    private String iconUrl;
    private Boolean enabled;
    private String title;
    private String provider;

    public Object a() {
        return data;
    }

    public String b() {
        return iconUrl;
    }

    public Boolean c() {
        return enabled;
    }

    public String d() {
        return title;
    }

    public String e() {
        return provider;
    }
}
