package models;

import java.io.Serializable;

/** A product's review summary: the average rating and the number of reviews. */
public class ReviewSummary implements Serializable {
    public float averageRating;
    public Long reviewCount;
}
