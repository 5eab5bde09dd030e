package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatDataDto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat of a customer (or a guest) with the shop.
 */
public class ChatEndpointsApi {
    public ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/chat/data: the conversation of the customer, by customer id or e-mail. */
    public void getChatDataAsync(String customerId, String firstName, String lastName, String phone, String locale, String email,
                                ApiCallback<ChatDataDto> callback) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("customerId", customerId);
        query.put("firstName", firstName);
        query.put("lastName", lastName);
        query.put("phone", phone);
        query.put("locale", locale);
        query.put("email", email);
        apiClient.executeAsync("GET", "/api/chat/data", query, null, ChatDataDto.class, callback);
    }
}
