/*
 * Holds one product review as read-only values, except voteUpCount, which is the only field with a
 * setter and so the only one that can change after the object is filled.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * A review of a product.
 */
public class ProductReview {
    private String id;
    private String name;
    private String title;
    private String body;
    /**
     * Boxed, so it may be null; its range is not checked here.
     */
    private Integer rating;
    private Integer voteUpCount;
    private DateTime createdAt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Integer getRating() {
        return rating;
    }

    public Integer getVoteUpCount() {
        return voteUpCount;
    }

    /**
     * Stores the given count unchanged, null included.
     */
    public void setVoteUpCount(Integer voteUpCount) {
        this.voteUpCount = voteUpCount;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }
}
