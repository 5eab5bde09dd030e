package androidx.core.view;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.c3_2;
import com.shopify.buy3.b_2.e2_2;
import com.shopify.buy3.b_2.n5_2;
import com.shopify.buy3.b_2.r6_2;

/**
 * Storefront mutations with one input: a customer access token from e-mail and password, or the
 * current checkout's shipping address. Also the end of a category countdown, which hides its banner
 * (input: the banner).
 */
public final class SingleInputMutation implements com.shopify.buy3.b_2.s6_2,
        com.belrito.base.view.ShopneyCountdownTimer.CountdownTimerListener {
    public final Object input;

    public SingleInputMutation(c3_2 login) {
        this.input = login;
    }

    public SingleInputMutation(n5_2 address) {
        this.input = address;
    }

    /** The forgot-password screen, waiting for its reset mutation's answer. */
    public SingleInputMutation(com.belrito.base.activity.CommonForgotPasswordActivity screen) {
        this.input = screen;
    }

    public SingleInputMutation(android.view.View banner) {
        this.input = banner;
    }

    @Override
    public void onFinish() {
        ((android.view.View) input).setVisibility(android.view.View.GONE);
    }

    @Override
    public void i(r6_2 mutation) {
        if (input instanceof c3_2) {
            mutation.b("customerAccessTokenCreate");
            mutation.a.append("(input:");
            ((c3_2) input).a(mutation.a);
            mutation.a.append("){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
            return;
        }
        mutation.b("checkoutShippingAddressUpdateV2");
        mutation.a.append("(shippingAddress:");
        ((n5_2) input).a(mutation.a);
        mutation.a.append(",checkoutId:");
        s8.g_2.a(mutation.a, BelritoApplication.instance.currentCheckout.getId().a);
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new e2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
