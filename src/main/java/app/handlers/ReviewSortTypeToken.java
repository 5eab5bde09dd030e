package app.handlers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import models.ReviewSortOption;

/**
 * The list type of the cached review sort options (prefs "reviewSortJson"), for Gson.
 */
public final class ReviewSortTypeToken {
    public final Type type = new TypeToken<ArrayList<ReviewSortOption>>() {
    }.getType();

    public ReviewSortTypeToken(AppStartManager manager) {
    }
}
