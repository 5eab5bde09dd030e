package io.swagger.client.model;

/**
 * Smile sign-in of a customer.
 */
public class SmileInitDTO {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
