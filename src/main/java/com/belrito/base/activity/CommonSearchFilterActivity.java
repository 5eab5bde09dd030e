package com.belrito.base.activity;

import java.util.ArrayList;

import models.Category;

/** The search screen ("cornerType", "from", "scan_result" extras). */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /** The collections offered as search filters, by title. */
    public final ArrayList<Category> filterItems = new ArrayList<>();

    /** Opens the filters for the search's products. */
    public void openFilters() {
        android.content.Intent intent = new android.content.Intent(this, CommonFiltersActivity.class);
        intent.putExtra("from", "search");
        startActivity(intent);
    }
}
