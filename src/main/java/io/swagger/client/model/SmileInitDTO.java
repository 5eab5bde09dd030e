package io.swagger.client.model;

/**
 * Smile sign-in of a customer.
 */
public class SmileInitDTO {
    private String customerId;

    public void a(String customerId) {
        this.customerId = customerId;
    }
}
