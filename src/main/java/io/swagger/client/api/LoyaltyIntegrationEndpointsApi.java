/*
 * Fetches a customer's credentials from one of two loyalty services. Each method posts its init
 * request through the shared ApiClient and gives the decoded result to the callback:
 * SmileCredentialDTO for the Smile path, or LoyaltyLionCredentialDTO with its token and secret for
 * the LoyaltyLion path.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

/**
 * Loyalty programmes: the credentials of a customer.
 */
public class LoyaltyIntegrationEndpointsApi {
    public ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/integration/loyalty/smile/init. */
    public void smileInitAsync(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        // As in the LoyaltyLion method, the body is checked before executeAsync, so if require
        // throws, no request is made.
        ApiClient.require(body, "body", "smileInit");
        apiClient.executeAsync("POST", "/api/integration/loyalty/smile/init", null, body, SmileCredentialDTO.class, callback);
    }

    /** POST /api/integration/loyalty/loyaltylion/init. */
    public void loyaltyLionInitAsync(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        ApiClient.require(body, "body", "loyaltyLionInit");
        apiClient.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init", null, body, LoyaltyLionCredentialDTO.class, callback);
    }
}
