package com.belrito.base.activity;

/** The note the customer adds to the order. */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
}
