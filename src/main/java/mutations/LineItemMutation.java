package mutations;

import app.handlers.CheckoutFields;

import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.CreditCardPaymentInputV2;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/** Completes a checkout with a credit card payment (checkoutCompleteWithCreditCardV2). */
public final class LineItemMutation implements Storefront.MutationQueryDefinition {
    public final ID checkoutId;
    public final CreditCardPaymentInputV2 payment;

    public LineItemMutation(ID checkoutId, CreditCardPaymentInputV2 payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void i(MutationQuery mutation) {
        mutation.b("checkoutCompleteWithCreditCardV2");
        mutation.a.append("(checkoutId:");
        Query.a(mutation.a, checkoutId.a);
        mutation.a.append(",payment:");
        payment.a(mutation.a);
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new CheckoutQuery(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage}}");
    }
}
