/*
 * Turns the answer to the password-reset mutation into one alert on the password screen. It starts
 * from a generic error and changes it only when a successful answer carries the customerRecover
 * payload with its error list. An empty list means the mail was sent, and a non-empty list gives
 * the first error's message. The alert is posted through runOnUiThread.
 */
package requests;

import app.checkout.AlertDialogBuilder;
import com.belrito.base.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.shopify.buy3.Storefront.MutationQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;

/**
 * The answer to a Storefront mutation. Kind 5 (password reset, screenHolder holding the screen): the
 * screen tells that the e-mail was sent, or shows the shop's error.
 */
public final class GraphCallbacks implements Function1<Object, Unit> {
    public final MutationQuery mutation;
    public final androidx.core.view.SingleInputMutation screenHolder;
    public final int kind;

    public GraphCallbacks(MutationQuery mutation, androidx.core.view.SingleInputMutation screenHolder, int kind) {
        this.mutation = mutation;
        this.screenHolder = screenHolder;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        // Casts the holder's input to the password screen, so an input of any other type throws
        // ClassCastException.
        CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) screenHolder.input;
        // This default stays when the call failed, the data is null, or the payload or its error
        // list is missing.
        String error = activity.getString(R.string.ann_error_has_occured);
        if (result instanceof GraphCallResult.Success && ((GraphCallResult.Success) result).response.data != null) {
            AbstractResponse payload = (AbstractResponse) ((GraphCallResult.Success) result).response.data.get("customerRecover");
            List<?> errors = payload == null ? null : (List<?>) payload.get("customerUserErrors");
            if (errors != null) {
                // With errors [] the error becomes null and the mail-sent text is shown. With a
                // list whose first entry has message m, the alert shows m, and any later entries
                // are ignored.
                error = errors.isEmpty() ? null : (String) ((AbstractResponse) errors.get(0)).get("message");
            }
        }
        // Final so that the UI-thread lambda can capture it.
        final String message = error != null ? error : activity.getString(R.string.forgot_password_mail_sent);
        activity.runOnUiThread(() -> new AlertDialogBuilder(activity).showMessage(message, null, null, true));
        return Unit.INSTANCE;
    }
}
