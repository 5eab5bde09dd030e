package io.swagger.client.model;

/**
 * Authentication request of the app.
 */
public class AuthenticateDto {
    private String shopId;
    private EnvironmentEnum environment;
    private String deviceId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public enum EnvironmentEnum {
        LIVE, PREVIEW;

        public String getValue() {
            return name();
        }
    }
}
