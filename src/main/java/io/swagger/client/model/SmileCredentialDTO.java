package io.swagger.client.model;

/**
 * Smile credentials of a customer.
 */
public class SmileCredentialDTO {
    private String token;

    public String getToken() {
        return token;
    }
}
