/*
 * A vote request for one review. It has only setters, so its review id and product id can leave
 * the object only through reflection, such as a JSON mapper.
 */
package io.swagger.client.model;

/**
 * A helpful vote for a review.
 */
public class VoteReviewRequest {
    private String reviewId;
    private String shopifyProductId;

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }
}
