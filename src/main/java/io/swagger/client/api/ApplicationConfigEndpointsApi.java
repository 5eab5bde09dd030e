package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Application configuration: the applications of the shop, and the initial data of a start.
 */
public class ApplicationConfigEndpointsApi {
    public ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/applicationConfig: the applications of the authenticated shop. */
    public void getApplicationConfigsAsync(ApiCallback<List<ApplicationConfigInitialDataDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/applicationConfig", null, null,
                new TypeToken<List<ApplicationConfigInitialDataDto>>() { }.getType(), callback);
    }

    /** GET /api/applicationConfig/initialData?lang=: application, shop, theme, menus and settings. */
    public void getInitialDataAsync(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/applicationConfig/initialData",
                Collections.<String, Object>singletonMap("lang", lang), null, InitialDataConfigDto.class, callback);
    }

    /** GET /api/stores: the stores of a multi-store shop, each with its "id" and "name". */
    public void getStores(ApiCallback<List<Map<String, String>>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/stores", null, null,
                new TypeToken<List<Map<String, String>>>() { }.getType(), callback);
    }
}
