package app.handlers;

import app.models.CachedItem;

import java.util.ArrayList;

/**
 * Fixes the e6.a_2 type argument to ArrayList<CachedItem> and adds no members; the constructor
 * argument is not kept.
 */
public class ProductListCallback extends e6.a_2<ArrayList<CachedItem>> {
    public ProductListCallback(AppStartManager appStartManager) {
    }
}
