package io.swagger.client.model;

/**
 * Authentication answer: the token later calls send.
 */
public class AuthenticateResponseDto {
    private Boolean multiStore;
    private String token;

    public Boolean a() {
        return multiStore;
    }

    public String b() {
        return token;
    }
}
