package com.belrito.base.activity;

/** A product's reviews ("productId", "rating_summary" extras). */
public class CommonReviewListActivity extends BelritoBaseActivity {
}
