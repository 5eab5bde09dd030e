/*
 * Writes a Storefront mutation around one text value. Only kind 3 is handled: it builds
 * customerRecover with the value as the e-mail and asks back for the customer user errors.
 */
package requests;

import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.MutationQueryDefinition;
import com.shopify.graphql.support.Query;

/** Storefront mutations on one text. Kind 3: customerRecover, the password-reset e-mail to that address. */
public final class MutationDefinitions implements MutationQueryDefinition {
    public final String value;
    public final int kind;

    public MutationDefinitions(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(MutationQuery mutation) {
        // Any other kind leaves the mutation untouched, adding no field at all.
        if (kind == 3) {
            mutation.startField("customerRecover");
            mutation._queryBuilder.append("(email:");
            // The e-mail is written as a quoted, escaped string, so quotes in the value cannot
            // break the query text.
            Query.appendQuotedString(mutation._queryBuilder, value);
            mutation._queryBuilder.append("){customerUserErrors{code,field,message}}");
        }
    }
}
