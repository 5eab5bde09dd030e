/*
 * Handles the two push events from Firebase Cloud Messaging. When the push token changes, it
 * builds an authenticate request for this shop, the environment (live, or preview in the previewer
 * build) and this device, attaches the token and sends it asynchronously; AuthenticateCallback
 * handles the reply. When a message arrives, it counts it, takes the title and body from the
 * notification part or else from the data map, and copies every data entry into the extras of an
 * intent that opens SplashActivity. It then shows the notification and reports delivery when the
 * data carries a notificationId. Both requests go through BelritoApplication's shared api client,
 * and each one writes its own request id into that client's default headers.
 */
package com.belrito.base.service;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.util.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

import app.checkout.NotificationHelper;

import app.bundle.adapters.PreferenceKeys;
import app.handlers.AuthenticateCallback;
import app.handlers.NotificationDeliveredCallback;
import helpers.StartDataMapper;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service. A new push token means a new registration, so the app authenticates with the
 * backend again and keeps the token it gets (AuthenticateCallback). A push message is shown as a
 * notification that starts the app with the message's data as extras.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    /** Push messages received while the app runs. */
    public static int messageCount;

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        AuthenticateDto dto = StartDataMapper.createAuthenticateDto(app.shopId,
                AppUtils.isLiveMode() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                AppUtils.getDeviceId());
        dto.setPushToken(token);
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(app.apiClient);
        String requestId = UUID.randomUUID().toString();
        // The id goes into the shared client's default headers and is also handed to the callback,
        // so the reply can be matched to this request; the next request that sets this header
        // replaces it.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.authenticateAsync(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        messageCount++;
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        // A notification payload takes priority; for a data-only message the "title" and "message"
        // keys are used, and either may be null.
        String title = notification != null ? notification.getTitle() : data.get("title");
        String text = notification != null ? notification.getBody() : data.get("message");
        Intent intent = new Intent(this, SplashActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Set after the data is copied, so it replaces any data entry with the same key.
        intent.putExtra("sendNotification", true);
        new NotificationHelper(this).showNotification(title, text, intent, data.get("imageUrl"));
        reportDelivered(data.get("notificationId"));
    }

    /** Tells the backend that the push arrived (NotificationDeliveredCallback logs the outcome). */
    private void reportDelivered(String notificationId) {
        if (notificationId == null || notificationId.isEmpty()) {
            return;
        }
        BelritoApplication app = BelritoApplication.instance;
        NotificationEndpointsApi api = new NotificationEndpointsApi(app.apiClient);
        // The token held in memory is used first, then the stored one; if neither is set, the
        // access token is null.
        api.apiClient.setAccessToken(app.authToken != null ? app.authToken : app.preferences.getString(PreferenceKeys.AUTH_TOKEN, null));
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.deliveredAsync(notificationId, new NotificationDeliveredCallback(api, requestId));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
