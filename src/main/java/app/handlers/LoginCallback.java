/*
 * Receives the outcome of a mobile login API call and relays it to the login screen. Failures are
 * reported first with the request dto and mobile. Each outcome builds a LoginResultRunnable that
 * holds either the result or the exception, with the other left null.
 */
package app.handlers;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultRunnable;

import app.checkout.LoginListener;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class LoginCallback
        implements ApiCallback<ShopneyMobileLoginSuccessDto> {

    public final ShopneyMobileLoginDto dto;
    public final String mobile;
    public final LoginListener listener;

    public LoginCallback(
            ShopneyMobileLoginDto dto,
            String mobile,
            LoginListener listener
    ) {
        this.dto = dto;
        this.mobile = mobile;
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        ErrorReporter.report(dto, e, "Brightcart", "/login/mobile", mobile);
        // listener must be a CommonPreviewLoginActivity.MobileLoginListener, or this cast throws
        // ClassCastException. The same holds in onSuccess.
        CommonPreviewLoginActivity.MobileLoginListener loginListener = (CommonPreviewLoginActivity.MobileLoginListener) this.listener;
        // runOnUiThread queues the runnable on the activity's UI thread, or runs it at once when
        // already there. Here the result slot is null and the exception is set.
        loginListener.activity.runOnUiThread(new LoginResultRunnable(loginListener, null, e));
    }

    @Override
    public void onSuccess(ShopneyMobileLoginSuccessDto result, int i, Map map) {
        CommonPreviewLoginActivity.MobileLoginListener loginListener = (CommonPreviewLoginActivity.MobileLoginListener) this.listener;
        loginListener.activity.runOnUiThread(new LoginResultRunnable(loginListener, result, null));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        // ignore
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        // ignore
    }
}
