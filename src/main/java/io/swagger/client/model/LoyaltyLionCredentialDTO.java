/*
 * Answer of the LoyaltyLion init call, holding the customer's token and secret, which can only be
 * read through getters.
 */
package io.swagger.client.model;

/**
 * LoyaltyLion credentials of a customer.
 */
public class LoyaltyLionCredentialDTO {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
