package com.belrito.base.activity;

/** The search screen ("cornerType", "from", "scan_result" extras). */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
}
