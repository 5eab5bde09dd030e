/*
 * Fetches the home screen's showcase items for one language. It makes a single GET with lang as
 * the only query parameter. The answer is decoded as a list of ShowcaseItemDto through a Gson
 * TypeToken, so the element type survives erasure.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.Collections;
import java.util.List;

/**
 * Showcases of the home screen.
 */
public class ShowcaseEndpointsApi {
    public ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/showcasesV3?lang=. */
    public void getShowcasesAsync(String lang, ApiCallback<List<ShowcaseItemDto>> callback) throws ApiException {
        // lang is not checked, and singletonMap accepts a null value, so a null lang goes into the
        // map as it is.
        apiClient.executeAsync("GET", "/api/showcasesV3", Collections.<String, Object>singletonMap("lang", lang), null,
                new TypeToken<List<ShowcaseItemDto>>() { }.getType(), callback);
    }
}
