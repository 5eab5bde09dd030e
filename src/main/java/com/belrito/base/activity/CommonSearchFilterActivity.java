package com.belrito.base.activity;

import java.util.ArrayList;

import models.Category;

/** The search screen ("cornerType", "from", "scan_result" extras). */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /** The collections offered as search filters, by title. */
    public final ArrayList<Category> filterItems = new ArrayList<>();
}
