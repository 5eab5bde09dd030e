package requests;

import app.checkout.AlertDialogBuilder;
import com.belrito.base.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.shopify.buy3.b_2.r6_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to a Storefront mutation. Kind 5 (password reset, screenHolder holding the screen): the
 * screen tells that the e-mail was sent, or shows the shop's error.
 */
public final class GraphCallbacks implements Function1<Object, Unit> {
    public final r6_2 mutation;
    public final androidx.core.view.SingleInputMutation screenHolder;
    public final int kind;

    public GraphCallbacks(r6_2 mutation, androidx.core.view.SingleInputMutation screenHolder, int kind) {
        this.mutation = mutation;
        this.screenHolder = screenHolder;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) screenHolder.input;
        String error = activity.getString(R.string.ann_error_has_occured);
        if (result instanceof p8.b_2.b_3 && ((p8.b_2.b_3) result).a.b != null) {
            s8.a_2 payload = (s8.a_2) ((p8.b_2.b_3) result).a.b.get("customerRecover");
            List<?> errors = payload == null ? null : (List<?>) payload.get("customerUserErrors");
            if (errors != null) {
                error = errors.isEmpty() ? null : (String) ((s8.a_2) errors.get(0)).get("message");
            }
        }
        final String message = error != null ? error : activity.getString(R.string.forgot_password_mail_sent);
        activity.runOnUiThread(() -> new AlertDialogBuilder(activity).showMessage(message, null, null, true));
        return Unit.INSTANCE;
    }
}
