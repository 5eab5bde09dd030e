/*
 * Writes one of two Storefront checkout mutations into the mutation's query builder, aimed at the
 * checkout the application currently holds. Kind 0 replaces the line items and selects the
 * checkout, then userErrors. Any other kind appends gift card codes and selects
 * checkoutUserErrors, then the checkout. In both paths the checkout's fields come from
 * CheckoutFields, and the checkout id is read when define runs, not at construction.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.MutationQueryDefinition;
import com.shopify.buy3.Storefront.CheckoutLineItemInput;

import java.util.ArrayList;
import java.util.List;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Kind 0 replaces the checkout's line items, and items must hold CheckoutLineItemInput. Any other kind appends gift
 * card codes, and items must hold Strings. Items is a raw list, so a wrong element type throws
 * ClassCastException in the loop.
 */
public final class CheckoutMutation implements MutationQueryDefinition {
    public final ArrayList items;
    public final int kind;

    public CheckoutMutation(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    public void define(MutationQuery mutation) {
        int kind = this.kind;
        // separator starts empty and becomes a comma after the first element, so two items give
        // [a,b] and an empty list gives [].
        String separator = "";
        if (kind == 0) {
            List<CheckoutLineItemInput> lineItems = this.items;
            // The application's current checkout must be set when define runs, since its id is
            // read here and dereferenced below, and whichever checkout is current at that moment
            // is the one targeted.
            ID id = BelritoApplication.instance.currentCheckout.getId();
            mutation.startField("checkoutLineItemsReplace");
            mutation._queryBuilder.append("(lineItems:");
            mutation._queryBuilder.append('[');
            for (CheckoutLineItemInput lineItem : lineItems) {
                mutation._queryBuilder.append(separator);
                // Each CheckoutLineItemInput serializes itself into the builder as a GraphQL input
                // object.
                lineItem.appendTo(mutation._queryBuilder);
                separator = ",";
            }
            mutation._queryBuilder.append(']');
            mutation._queryBuilder.append(",checkoutId:");
            Query.appendQuotedString(mutation._queryBuilder, id.id);
            mutation._queryBuilder.append(')');
            mutation._queryBuilder.append('{');
            StringBuilder sb = mutation._queryBuilder;
            CheckoutFields checkoutFields = new CheckoutFields();
            sb.append("checkout");
            sb.append('{');
            // CheckoutFields writes the checkout selection between the braces written around it.
            checkoutFields.define(new CheckoutQuery(sb));
            sb.append('}');
            // The comma separates the checkout selection from userErrors, which asks for the code,
            // field and message of each error.
            sb.append(',');
            sb.append("userErrors");
            sb.append('{');
            sb.append("code");
            sb.append(',');
            sb.append("field");
            sb.append(',');
            sb.append("message");
            sb.append('}');
            mutation._queryBuilder.append('}');
            return;
        }
        List<String> codes = this.items;
        ID checkoutId = BelritoApplication.instance.currentCheckout.getId();
        mutation.startField("checkoutGiftCardsAppend");
        mutation._queryBuilder.append("(giftCardCodes:");
        mutation._queryBuilder.append('[');
        for (String code : codes) {
            mutation._queryBuilder.append(separator);
            // Each code is written as a quoted GraphQL string, so codes A and B become ["A","B"].
            Query.appendQuotedString(mutation._queryBuilder, code.toString());
            separator = ",";
        }
        mutation._queryBuilder.append(']');
        mutation._queryBuilder.append(",checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkoutId.id);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        StringBuilder builder = mutation._queryBuilder;
        // This path selects checkoutUserErrors first and the checkout second, the reverse of the
        // line-item path.
        builder.append("checkoutUserErrors");
        builder.append('{');
        builder.append("code");
        builder.append(',');
        builder.append("field");
        builder.append(',');
        builder.append("message");
        builder.append('}');
        CheckoutFields giftCardFields = new CheckoutFields();
        builder.append(',');
        builder.append("checkout");
        builder.append('{');
        giftCardFields.define(new CheckoutQuery(builder));
        builder.append('}');
        mutation._queryBuilder.append('}');
    }
}
