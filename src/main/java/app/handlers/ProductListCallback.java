package app.handlers;

import app.models.CachedItem;

import java.util.ArrayList;

/**
 * Fixes the TypeToken type argument to ArrayList<CachedItem> and adds no members; the constructor
 * argument is not kept.
 */
public class ProductListCallback extends com.google.gson.reflect.TypeToken<ArrayList<CachedItem>> {
    public ProductListCallback(AppStartManager appStartManager) {
    }
}
