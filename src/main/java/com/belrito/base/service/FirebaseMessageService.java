package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

import app.handlers.AuthenticateCallback;
import helpers.ProductMapper;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service. A new push token means a new registration, so the app authenticates with the
 * backend again and keeps the token it gets (AuthenticateCallback).
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    /** Push messages received while the app runs. */
    public static int messageCount;

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        AuthenticateDto dto = ProductMapper.createAuthenticateDto(app.shopId,
                AppUtils.isLiveMode() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                AppUtils.getDeviceId());
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(app.apiClient);
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.b(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
