package io.swagger.client.model;

/**
 * A product to enable for the product customiser.
 */
public class ProductToEnableByIdDto {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
