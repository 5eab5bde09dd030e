package com.belrito.base.activity;

/** The search and filter screen of the search integrations (site search, filter app). */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public static int G;
    /** Number of filters chosen on the screen. */
    public static int filterCount;
}
