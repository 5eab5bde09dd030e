package loaders;

/**
 * The customer fields read after the start renews the customer token (MultiActionLambda kind 1
 * stores id, email, names and phone).
 */
public final class CustomerQueryDefinition implements com.shopify.buy3.b_2.r3_2 {
    public static final CustomerQueryDefinition INSTANCE = new CustomerQueryDefinition();

    @Override
    public void c(com.shopify.buy3.b_2.q3_2 customer) {
        customer.b("id");
        customer.a.append(",email,firstName,lastName,displayName,phone,acceptsMarketing");
    }
}
