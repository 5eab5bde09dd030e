/*
 * Fills the Klaviyo customer fields from the stored current customer at construction, so the
 * values are those of that moment.
 */
package tracking;

import com.google.gson.annotations.SerializedName;

import app.checkout.ProductRepository;
import io.realm.Realm;
import models.Customer;

/** Who the event is about: the logged-in customer, empty for a guest. */
public class CustomerProperties {
    /**
     * The dollar-prefixed keys are the names Gson writes for these fields.
     */
    @SerializedName("$email")
    public String email;
    @SerializedName("$first_name")
    public String firstName;
    @SerializedName("$last_name")
    public String lastName;
    @SerializedName("$phone_number")
    public String phone;

    public CustomerProperties() {
        Customer customer = ProductRepository.getCurrentCustomer(Realm.getDefaultInstance());
        // For a guest all four fields stay null, and Gson omits nulls by default, so the object
        // serializes as {}.
        if (customer != null) {
            this.email = customer.getEmail();
            this.firstName = customer.getFirstName();
            this.lastName = customer.getLastName();
            this.phone = customer.getPhone();
        }
    }
}
