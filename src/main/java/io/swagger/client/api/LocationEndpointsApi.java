/*
 * Posts a CurrencyRateDto (an amount and the from and to currencies) through the shared ApiClient.
 * The decoded CurrencyRateResponseDto, which holds the converted amount, is given to the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

/**
 * Location services: currency conversion.
 */
public class LocationEndpointsApi {
    public ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/location/currency/rate: amount converted from one currency to another. */
    public void getCurrencyRateAsync(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        // If require throws, executeAsync is never reached and no request is made.
        ApiClient.require(body, "body", "currencyRate");
        apiClient.executeAsync("POST", "/api/location/currency/rate", null, body, CurrencyRateResponseDto.class, callback);
    }
}
