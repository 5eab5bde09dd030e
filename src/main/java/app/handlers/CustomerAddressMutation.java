package app.handlers;

import com.shopify.buy3.Storefront.MailingAddressQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.MutationQueryDefinition;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Builds one of two customer address mutations. Both constructors take the same two values, so the
 * argument order alone decides which mutation is written.
 */
public final class CustomerAddressMutation implements MutationQueryDefinition {
  public final int kind;
  public final ID addressId;
  public final String accessToken;

  /**
   * The (token, id) order selects kind 0, the default address update.
   */
  public CustomerAddressMutation(String accessToken, ID addressId) {
    this.kind = 0;
    this.accessToken = accessToken;
    this.addressId = addressId;
  }

  /**
   * The (id, token) order selects kind 1, the address delete.
   */
  public CustomerAddressMutation(ID addressId, String accessToken) {
    this.kind = 1;
    this.addressId = addressId;
    this.accessToken = accessToken;
  }

  public void i(MutationQuery mutation) {
    switch (this.kind) {
      case 0:
        String token = this.accessToken;
        ID defaultId = this.addressId;
        mutation.b("customerDefaultAddressUpdate");
        mutation.a.append("(customerAccessToken:");
        // The token and the address id must be non-null, because toString() and the .a field
        // access throw NullPointerException otherwise.
        Query.a(mutation.a, token.toString());
        mutation.a.append(",addressId:");
        Query.a(mutation.a, defaultId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder sb = mutation.a;
        sb.append("customer");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("defaultAddress");
        sb.append('{');
        // The address selection goes into the same builder, so the two closing braces below close
        // defaultAddress first and then customer.
        MailingAddressQuery address = new MailingAddressQuery(sb);
        address.d();
        address.b("formattedArea");
        address.b("company");
        address.b("address1");
        address.b("countryCodeV2");
        address.b("address2");
        address.b("city");
        address.b("province");
        address.b("country");
        address.b("firstName");
        address.b("lastName");
        address.b("name");
        address.b("phone");
        address.b("zip");
        sb.append('}');
        sb.append('}');
        sb.append(',');
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        mutation.a.append('}');
        break;
      // Any kind other than 0 builds the delete. It writes id before customerAccessToken, which is
      // the reverse of the update.
      default:
        ID deleteId = this.addressId;
        String deleteToken = this.accessToken;
        mutation.b("customerAddressDelete");
        mutation.a.append("(id:");
        Query.a(mutation.a, deleteId.a);
        mutation.a.append(",customerAccessToken:");
        Query.a(mutation.a, deleteToken.toString());
        mutation.a.append(')');
        mutation.a.append('{');
        mutation.a.append("deletedCustomerAddressId");
        mutation.a.append(',');
        mutation.a.append("customerUserErrors");
        mutation.a.append('{');
        mutation.a.append("code");
        mutation.a.append(',');
        mutation.a.append("field");
        mutation.a.append(',');
        mutation.a.append("message");
        mutation.a.append('}');
        mutation.a.append('}');
        break;
    }
  }
}
