package app.checkout;

/** Receives the filters loaded for a product list (the values of each filter), or a failure. */
public interface FilterListener {
    void onFiltersLoaded(boolean success, Object[] results);
}
