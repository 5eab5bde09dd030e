package io.swagger.client.model;

/**
 * LoyaltyLion credentials of a customer.
 */
public class LoyaltyLionCredentialDTO {
    private String token;
    private String secret;

    public String a() {
        return token;
    }

    public String b() {
        return secret;
    }
}
