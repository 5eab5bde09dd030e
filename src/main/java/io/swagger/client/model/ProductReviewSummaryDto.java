package io.swagger.client.model;

/**
 * Average rating and review count of a product.
 */
public class ProductReviewSummaryDto {
    private Double average;
    private Long count;

    public Double getAverage() {
        return average;
    }

    public Long getCount() {
        return count;
    }
}
