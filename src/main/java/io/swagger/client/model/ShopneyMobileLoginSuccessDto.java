/*
 * The result of a successful mobile-number login: access token, customer id, email and expiry, all
 * read-only.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * A successful mobile login.
 */
public class ShopneyMobileLoginSuccessDto {
    private String accessToken;
    private String customerId;
    private String email;
    /**
     * May be null; nothing in this class compares it with the current time.
     */
    private DateTime expiresAt;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public DateTime getExpiresAt() {
        return expiresAt;
    }
}
