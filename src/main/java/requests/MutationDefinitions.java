package requests;

import com.shopify.buy3.Storefront.r6_2;
import com.shopify.buy3.Storefront.s6_2;
import com.shopify.graphql.support.Query;

/** Storefront mutations on one text. Kind 3: customerRecover, the password-reset e-mail to that address. */
public final class MutationDefinitions implements s6_2 {
    public final String value;
    public final int kind;

    public MutationDefinitions(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void i(r6_2 mutation) {
        if (kind == 3) {
            mutation.b("customerRecover");
            mutation.a.append("(email:");
            Query.a(mutation.a, value);
            mutation.a.append("){customerUserErrors{code,field,message}}");
        }
    }
}
