package models;

/** A product's review summary: the average rating and the number of reviews. */
public class ReviewSummary {
    public float averageRating;
    public Long reviewCount;
}
