/*
 * Handles the reply to an authentication API call. On success, the returned token is kept in the
 * application's authToken field and also saved under PreferenceKeys.AUTH_TOKEN. On failure, the
 * request dto, the exception and requestId go to ErrorReporter. The progress callbacks do nothing.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;
import com.belrito.base.util.AppUtils;

import app.bundle.adapters.PreferenceKeys;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

public class AuthenticateCallback implements ApiCallback {
    public final AuthenticateDto dto;
    public final String requestId;

    /**
     * Only dto and requestId are kept, and both are used solely when reporting a failure.
     */
    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto dto, String requestId) {
        this.dto = dto;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        ErrorReporter.report(dto, e, "Acme", "/authenticate", requestId);
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {
        // The cast requires the API client to deliver an AuthenticateResponseDto; any other type
        // throws ClassCastException here.
        AuthenticateResponseDto response = (AuthenticateResponseDto) obj;
        BelritoApplication.instance.authToken = response.getToken();
        // The token is saved as well as held in memory, so it outlives the process.
        AppUtils.saveToken(response.getToken(), PreferenceKeys.AUTH_TOKEN);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
