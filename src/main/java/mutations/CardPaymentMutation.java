/*
 * Builds the Storefront mutation that completes a checkout with a credit card payment by writing
 * the GraphQL text straight into the mutation's query builder. The answer asks for the full
 * checkout fields, the checkout user errors, and the payment's id, ready and test flags and error
 * message.
 */
package mutations;

import app.handlers.CheckoutFields;

import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.CreditCardPaymentInputV2;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/** Completes a checkout with a credit card payment (checkoutCompleteWithCreditCardV2). */
public final class CardPaymentMutation implements Storefront.MutationQueryDefinition {
    public final ID checkoutId;
    public final CreditCardPaymentInputV2 payment;

    public CardPaymentMutation(ID checkoutId, CreditCardPaymentInputV2 payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void define(MutationQuery mutation) {
        mutation.startField("checkoutCompleteWithCreditCardV2");
        mutation._queryBuilder.append("(checkoutId:");
        // The checkout id is written as a quoted, escaped string, and a null checkoutId throws
        // NullPointerException here.
        Query.appendQuotedString(mutation._queryBuilder, checkoutId.id);
        mutation._queryBuilder.append(",payment:");
        // The payment input writes its own GraphQL object literal into the same builder.
        payment.appendTo(mutation._queryBuilder);
        mutation._queryBuilder.append("){checkout{");
        // CheckoutFields writes through a CheckoutQuery that shares this builder, so the fields
        // land inside the checkout brace opened just above. That brace is closed at the start of
        // the next append.
        new CheckoutFields().define(new CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message},payment{id,ready,test,errorMessage}}");
    }
}
