package loaders;

import com.shopify.buy3.Storefront;

/**
 * The customer fields read after the start renews the customer token (MultiActionLambda kind 1
 * stores id, email, names and phone).
 */
public final class CustomerQueryDefinition implements Storefront.CustomerQueryDefinition {
    public static final CustomerQueryDefinition INSTANCE = new CustomerQueryDefinition();

    @Override
    public void define(Storefront.CustomerQuery customer) {
        customer.startField("id");
        customer._queryBuilder.append(",email,firstName,lastName,displayName,phone,acceptsMarketing");
    }
}
