package com.belrito.base.activity;

/** The filters of a product list ("categoryId", "from", "filters" extras); answers the list with the chosen filters. */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static int w;
}
