package app.handlers;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.e2_2;
import com.shopify.buy3.b_2.r6_2;
import com.shopify.buy3.b_2.s6_2;
import com.shopify.buy3.b_2.y1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 replaces the checkout's line items, and items must hold y1_2. Any other kind appends gift
 * card codes, and items must hold Strings. Items is a raw list, so a wrong element type throws
 * ClassCastException in the loop.
 */
public final class CheckoutMutation implements s6_2 {
    public final ArrayList items;
    public final int kind;

    public CheckoutMutation(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    public void i(r6_2 mutation) {
        int kind = this.kind;
        // The separator starts empty and becomes "," after the first element, so three items give
        // [a,b,c] with no leading comma. An empty list gives [].
        String separator = "";
        if (kind == 0) {
            List<y1_2> lineItems = this.items;
            // The checkout id is read from the application's current checkout when i runs, not
            // when the object is built, so that checkout must already be set by then.
            s8.e_2 id = BelritoApplication.instance.currentCheckout.getId();
            mutation.b("checkoutLineItemsReplace");
            mutation.a.append("(lineItems:");
            mutation.a.append('[');
            for (y1_2 lineItem : lineItems) {
                mutation.a.append(separator);
                lineItem.a(mutation.a);
                separator = ",";
            }
            mutation.a.append(']');
            mutation.a.append(",checkoutId:");
            s8.g_2.a(mutation.a, id.a);
            mutation.a.append(')');
            mutation.a.append('{');
            StringBuilder sb = mutation.a;
            CheckoutFields checkoutFields = new CheckoutFields();
            sb.append("checkout");
            sb.append('{');
            checkoutFields.b(new e2_2(sb));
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
        s8.e_2 checkoutId = BelritoApplication.instance.currentCheckout.getId();
        mutation.b("checkoutGiftCardsAppend");
        mutation.a.append("(giftCardCodes:");
        mutation.a.append('[');
        for (String code : codes) {
            mutation.a.append(separator);
            s8.g_2.a(mutation.a, code.toString());
            separator = ",";
        }
        mutation.a.append(']');
        mutation.a.append(",checkoutId:");
        s8.g_2.a(mutation.a, checkoutId.a);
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
        giftCardFields.b(new e2_2(builder));
        builder.append('}');
        mutation.a.append('}');
    }
}
