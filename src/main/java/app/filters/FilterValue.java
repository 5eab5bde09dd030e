package app.filters;

/**
 * One chosen search filter: its parameter key and value, its type ("collection",
 * "review_ratings", ...) and, for ratings, whether only the exact rating matches.
 */
public class FilterValue {
    public String key;
    public String value;
    public String type;
    public boolean showExactRating;
}
