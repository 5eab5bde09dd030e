package search;

import app.checkout.ProductLoadCallback;
import models.SortOption;

/** A screen that runs the product search for the search results list. */
public interface SearchHost {
    void searchProducts(int offset, String cursor, SortOption sortOption, ProductLoadCallback callback);
}
