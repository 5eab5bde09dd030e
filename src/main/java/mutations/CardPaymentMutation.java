package mutations;

import app.handlers.CheckoutFields;

import com.shopify.buy3.b_2.e2_2;
import com.shopify.buy3.b_2.r6_2;
import com.shopify.buy3.b_2.w2_2;

/** Completes a checkout with a credit card payment (checkoutCompleteWithCreditCardV2). */
public final class CardPaymentMutation implements com.shopify.buy3.b_2.s6_2 {
    public final s8.e_2 checkoutId;
    public final w2_2 payment;

    public CardPaymentMutation(s8.e_2 checkoutId, w2_2 payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void i(r6_2 mutation) {
        mutation.b("checkoutCompleteWithCreditCardV2");
        mutation.a.append("(checkoutId:");
        s8.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(",payment:");
        payment.a(mutation.a);
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new e2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage}}");
    }
}
