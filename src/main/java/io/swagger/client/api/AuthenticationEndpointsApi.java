/*
 * Sends the app's sign-in requests through the shared ApiClient. authenticateAsync posts an
 * AuthenticateDto and gives the callback the AuthenticateResponseDto holding the token.
 * mobileLoginAsync posts a mobile-number login. Each method passes its body to ApiClient.require
 * before calling executeAsync.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Authentication of the app (shop id) and mobile-number login of a customer.
 */
public class AuthenticationEndpointsApi {
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /authenticate: the token that later calls send. */
    public void authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        // This runs before executeAsync, so if it throws, executeAsync is never reached and no
        // request is made.
        ApiClient.require(body, "body", "authenticate");
        apiClient.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /** POST /login/mobile. */
    public void mobileLoginAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) throws ApiException {
        ApiClient.require(body, "body", "mobileLogin");
        apiClient.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
