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

    public CheckoutMutation(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.items = arrayList;
    }

    public void i(MutationQuery mutation) {
        int kind = this.kind;
        // The separator starts empty and becomes "," after the first element, so three items give
        // [a,b,c] with no leading comma. An empty list gives [].
        String separator = "";
        if (kind == 0) {
            List<CheckoutLineItemInput> lineItems = this.items;
            // The checkout id is read from the application's current checkout when i runs, not
            // when the object is built, so that checkout must already be set by then.
            ID id = BelritoApplication.instance.currentCheckout.getId();
            mutation.b("checkoutLineItemsReplace");
            mutation.a.append("(lineItems:");
            mutation.a.append('[');
            for (CheckoutLineItemInput lineItem : lineItems) {
                mutation.a.append(separator);
                lineItem.a(mutation.a);
                separator = ",";
            }
            mutation.a.append(']');
            mutation.a.append(",checkoutId:");
            Query.a(mutation.a, id.a);
            mutation.a.append(')');
            mutation.a.append('{');
            StringBuilder sb = mutation.a;
            CheckoutFields checkoutFields = new CheckoutFields();
            sb.append("checkout");
            sb.append('{');
            checkoutFields.b(new CheckoutQuery(sb));
            sb.append('}');
            sb.append(',');
            sb.append("userErrors");
            sb.append('{');
            sb.append("code");
            sb.append(',');
            sb.append("field");
            sb.append(',');
            sb.append("message");
            sb.append('}');
            mutation.a.append('}');
            return;
        }
        List<String> codes = this.items;
        ID checkoutId = BelritoApplication.instance.currentCheckout.getId();
        mutation.b("checkoutGiftCardsAppend");
        mutation.a.append("(giftCardCodes:");
        mutation.a.append('[');
        for (String code : codes) {
            mutation.a.append(separator);
            Query.a(mutation.a, code.toString());
            separator = ",";
        }
        mutation.a.append(']');
        mutation.a.append(",checkoutId:");
        Query.a(mutation.a, checkoutId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder builder = mutation.a;
        // This branch selects checkoutUserErrors before checkout. The replace branch selects
        // checkout first and uses userErrors.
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
        giftCardFields.b(new CheckoutQuery(builder));
        builder.append('}');
        mutation.a.append('}');
    }
}
