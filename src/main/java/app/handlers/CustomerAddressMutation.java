/*
 * Writes one of two customer address mutations, chosen by which constructor built the object. The
 * (String, ID) order sets the default address and selects the customer's id and full default
 * address, plus customerUserErrors. The (ID, String) order deletes the address and selects the
 * deleted id, plus customerUserErrors. The constructors differ only in parameter order, so
 * swapping the arguments switches the operation.
 */
package app.handlers;

import com.shopify.buy3.Storefront.MailingAddressQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.MutationQueryDefinition;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class CustomerAddressMutation implements MutationQueryDefinition {
  public final int kind;
  public final ID addressId;
  public final String accessToken;

  /**
   * Token first, address id second builds the default-address update, kind 0.
   */
  public CustomerAddressMutation(String accessToken, ID addressId) {
    this.kind = 0;
    this.accessToken = accessToken;
    this.addressId = addressId;
  }

  /**
   * Address id first, token second builds the deletion, kind 1.
   */
  public CustomerAddressMutation(ID addressId, String accessToken) {
    this.kind = 1;
    this.addressId = addressId;
    this.accessToken = accessToken;
  }

  public void define(MutationQuery mutation) {
    // Any kind other than 0 falls to the deletion branch.
    switch (this.kind) {
      case 0:
        String token = this.accessToken;
        ID defaultId = this.addressId;
        mutation.startField("customerDefaultAddressUpdate");
        mutation._queryBuilder.append("(customerAccessToken:");
        // The token and the address id must be non-null, because toString() and the .id field
        // access throw NullPointerException otherwise.
        Query.appendQuotedString(mutation._queryBuilder, token.toString());
        mutation._queryBuilder.append(",addressId:");
        Query.appendQuotedString(mutation._queryBuilder, defaultId.id);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        StringBuilder sb = mutation._queryBuilder;
        sb.append("customer");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("defaultAddress");
        sb.append('{');
        // MailingAddressQuery writes its fields into the same builder, so they land inside
        // defaultAddress{...}.
        MailingAddressQuery address = new MailingAddressQuery(sb);
        address.id();
        address.startField("formattedArea");
        address.startField("company");
        address.startField("address1");
        address.startField("countryCodeV2");
        address.startField("address2");
        address.startField("city");
        address.startField("province");
        address.startField("country");
        address.startField("firstName");
        address.startField("lastName");
        address.startField("name");
        address.startField("phone");
        address.startField("zip");
        // These close defaultAddress and then customer, before the comma that adds
        // customerUserErrors.
        sb.append('}');
        sb.append('}');
        sb.append(',');
        // customerUserErrors here asks for code, message and field, in a different order from the
        // deletion branch.
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        mutation._queryBuilder.append('}');
        break;
      default:
        ID deleteId = this.addressId;
        String deleteToken = this.accessToken;
        // The deletion needs the same non-null token and id as the update, and writes id before
        // the token, as in customerAddressDelete(id:"...",customerAccessToken:"...").
        mutation.startField("customerAddressDelete");
        mutation._queryBuilder.append("(id:");
        Query.appendQuotedString(mutation._queryBuilder, deleteId.id);
        mutation._queryBuilder.append(",customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, deleteToken.toString());
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        mutation._queryBuilder.append("deletedCustomerAddressId");
        mutation._queryBuilder.append(',');
        mutation._queryBuilder.append("customerUserErrors");
        mutation._queryBuilder.append('{');
        mutation._queryBuilder.append("code");
        mutation._queryBuilder.append(',');
        mutation._queryBuilder.append("field");
        mutation._queryBuilder.append(',');
        mutation._queryBuilder.append("message");
        mutation._queryBuilder.append('}');
        // Closes the selection set opened after the argument list.
        mutation._queryBuilder.append('}');
        break;
    }
  }
}
