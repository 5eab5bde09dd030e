package com.belrito.base.activity;

/** Chooses the shop's language and currency together (opened from the menu, request 900). */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
}
