package io.swagger.client.model;

/**
 * Authentication answer: the token later calls send.
 */
public class AuthenticateResponseDto {
    private Boolean multiStore;
    private String token;

    public Boolean getMultiStore() {
        return multiStore;
    }

    public String getToken() {
        return token;
    }
}
