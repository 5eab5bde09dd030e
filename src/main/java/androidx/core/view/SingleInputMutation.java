/*
 * Builds one Storefront mutation field from whatever input it was given. A token-create input
 * produces customerAccessTokenCreate, selecting the token and customer errors. Any other input is
 * treated as a shipping address for the current checkout, with the full checkout selection written
 * by CheckoutFields. As a countdown listener, the same object hides the view it holds when the
 * timer ends. define writes straight into the mutation's shared query builder, so each appended
 * piece must keep the parentheses and braces balanced.
 */
package androidx.core.view;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CustomerAccessTokenCreateInput;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.MailingAddressInput;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * Storefront mutations with one input: a customer access token from e-mail and password, or the
 * current checkout's shipping address. Also the end of a category countdown, which hides its banner
 * (input: the banner).
 */
public final class SingleInputMutation implements Storefront.MutationQueryDefinition,
        com.belrito.base.view.ShopneyCountdownTimer.CountdownTimerListener {
    /**
     * Holds the single constructor argument; define and onFinish choose their path by testing or
     * casting its runtime type.
     */
    public final Object input;

    public SingleInputMutation(CustomerAccessTokenCreateInput login) {
        this.input = login;
    }

    public SingleInputMutation(MailingAddressInput address) {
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
    public void define(MutationQuery mutation) {
        // Only a token input takes this branch; every other input falls through to the address
        // path below.
        if (input instanceof CustomerAccessTokenCreateInput) {
            mutation.startField("customerAccessTokenCreate");
            mutation._queryBuilder.append("(input:");
            ((CustomerAccessTokenCreateInput) input).appendTo(mutation._queryBuilder);
            mutation._queryBuilder.append("){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
            return;
        }
        mutation.startField("checkoutShippingAddressUpdateV2");
        mutation._queryBuilder.append("(shippingAddress:");
        ((MailingAddressInput) input).appendTo(mutation._queryBuilder);
        mutation._queryBuilder.append(",checkoutId:");
        // The checkout id is read from the application-wide current checkout when define runs, so
        // that checkout must already exist; appendQuotedString writes it as an escaped GraphQL
        // string.
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.currentCheckout.getId().id);
        mutation._queryBuilder.append("){checkout{");
        // CheckoutFields writes its selection into the same builder, between the brace opened
        // above and the one closed after it.
        new CheckoutFields().define(new CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
