/*
 * Reports a notification as read or as delivered by posting to a path that ends in its id. Also
 * fetches pages of the notification list as NotificationListPaginatedDto. The two report methods
 * send no query and no body. They give executeAsync a null response type because their callbacks
 * take Void.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Collections;

/**
 * Notifications: the list, and the read and delivered reports.
 */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/notification/read/{id}. */
    public void readAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId", "notificationRead");
        // The checked id is joined to the path exactly as given, so the id abc gives
        // /api/notification/read/abc.
        apiClient.executeAsync("POST", "/api/notification/read/" + notificationId, null, null, null, callback);
    }

    /** POST /api/notification/delivered/{id}. */
    public void deliveredAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId", "notificationDelivered");
        apiClient.executeAsync("POST", "/api/notification/delivered/" + notificationId, null, null, null, callback);
    }

    /** GET /api/notification/list?page=: one page of the notifications sent to the app. */
    public void getNotificationsAsync(int page, ApiCallback<NotificationListPaginatedDto> callback) throws ApiException {
        // The int page is boxed into an immutable one-entry query map, so page 0 becomes {page=0}.
        apiClient.executeAsync("GET", "/api/notification/list", Collections.<String, Object>singletonMap("page", page),
                null, NotificationListPaginatedDto.class, callback);
    }
}
