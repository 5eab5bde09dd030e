/*
 * Realm-stored gift card record: an id, a lastCharacters string, a balance and a currency code,
 * each with a plain getter and setter.
 */
package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A gift card applied to the checkout. */
public class GiftCard extends RealmObject {
    @PrimaryKey
    private String id;
    private String lastCharacters;
    /**
     * A boxed Double, so the balance may be null. Unboxing a null getBalance() into a double
     * throws NullPointerException.
     */
    private Double balance;
    private String currencyCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastCharacters() {
        return lastCharacters;
    }

    public void setLastCharacters(String lastCharacters) {
        this.lastCharacters = lastCharacters;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
