/*
 * Describes one instalment provider: its name, title and icon URL, an enabled flag that may be
 * null, and untyped provider data.
 */
package io.swagger.client.model;

/**
 * Instalment payment provider shown on the product screen.
 */
public class InstalmentConfigDto {
    /**
     * The field is typed Object, so callers must check its runtime type before casting.
     */
    private Object data;
    private String iconUrl;
    private Boolean enabled;
    private String title;
    private String provider;

    public Object getData() {
        return data;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getProvider() {
        return provider;
    }
}
