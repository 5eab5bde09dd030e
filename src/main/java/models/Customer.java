/*
 * Keeps the signed-in customer as a Realm object keyed by id, with a second identifier, name,
 * email, phone, the access token and its expiry date. Every member is a plain getter or setter.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/** The signed-in customer, with the shop's access token and when it expires. */
public class Customer extends RealmObject {
    /**
     * The primary key: storing another Customer with the same id through copyToRealmOrUpdate
     * overwrites this one rather than adding a second row.
     */
    @PrimaryKey
    private String id;
    private String shopifyId;
    private String email;
    private String firstName;
    private String lastName;
    private String phone;
    private String accessToken;
    private Date tokenExpiry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopifyId() {
        return shopifyId;
    }

    public void setShopifyId(String shopifyId) {
        this.shopifyId = shopifyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * No method here compares the expiry with the current time; a null value just means no expiry
     * was stored.
     */
    public Date getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(Date tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }
}
