package mutations;

import app.handlers.CheckoutFields;

import com.shopify.buy3.Storefront.e2_2;
import com.shopify.buy3.Storefront.r6_2;
import com.shopify.buy3.Storefront.w2_2;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/** Completes a checkout with a credit card payment (checkoutCompleteWithCreditCardV2). */
public final class LineItemMutation implements Storefront.s6_2 {
    public final ID checkoutId;
    public final w2_2 payment;

    public LineItemMutation(ID checkoutId, w2_2 payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void i(r6_2 mutation) {
        mutation.b("checkoutCompleteWithCreditCardV2");
        mutation.a.append("(checkoutId:");
        Query.a(mutation.a, checkoutId.a);
        mutation.a.append(",payment:");
        payment.a(mutation.a);
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new e2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage}}");
    }
}
