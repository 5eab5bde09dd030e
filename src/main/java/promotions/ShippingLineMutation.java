package promotions;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.e2_2;
import com.shopify.buy3.b_2.o9_2;
import com.shopify.buy3.b_2.r6_2;

/** Puts the chosen shipping rate on the current checkout (checkoutShippingLineUpdate). */
public final class ShippingLineMutation implements com.shopify.buy3.b_2.s6_2 {
    public final o9_2 shippingRate;

    public ShippingLineMutation(o9_2 shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public void i(r6_2 mutation) {
        mutation.b("checkoutShippingLineUpdate");
        mutation.a.append("(checkoutId:");
        s8.g_2.a(mutation.a, BelritoApplication.instance.currentCheckout.getId().a);
        mutation.a.append(",shippingRateHandle:");
        s8.g_2.a(mutation.a, shippingRate.n());
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new e2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
