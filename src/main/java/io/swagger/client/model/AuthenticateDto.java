package io.swagger.client.model;

/**
 * Authentication request of the app.
 */
public class AuthenticateDto {
    private String shopId;
    private EnvironmentEnum environment;
    private String deviceId;
    /** The device's push token, when the messaging client has one. */
    private String pushToken;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public enum EnvironmentEnum {
        LIVE, PREVIEW;

        public String getValue() {
            return name();
        }
    }
}
