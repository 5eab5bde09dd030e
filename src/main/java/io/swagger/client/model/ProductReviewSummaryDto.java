package io.swagger.client.model;

/**
 * Average rating and review count of a product.
 */
public class ProductReviewSummaryDto {
    private Double average;
    private Long count;

    public Double a() {
        return average;
    }

    public Long b() {
        return count;
    }
}
