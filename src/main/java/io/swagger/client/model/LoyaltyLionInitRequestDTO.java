/*
 * Body of the LoyaltyLion init call, holding the customer's e-mail and id. It is set-only, and any
 * field left unset stays null.
 */
package io.swagger.client.model;

/**
 * LoyaltyLion sign-in of a customer.
 */
public class LoyaltyLionInitRequestDTO {
    private String email;
    private String customerId;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
