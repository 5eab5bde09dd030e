/*
 * Shows the shop's currency codes as a single-choice list with the current one checked. A tap
 * records the code in preferences and in FeatureFlags, then closes the screen with RESULT_OK.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shop's currencies; the chosen one is stored as the customer's currency and the screen
 * closes with RESULT_OK.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    /** The preference that BelritoApplication reads the chosen currency from. */
    private static final String PREF_SELECTED_CURRENCY = "shopneyMCSelectedCurrencyCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        ListView list = findViewById(R.id.currencyList);
        BelritoApplication app = BelritoApplication.instance;
        // A null list from the application becomes an empty local list, so the screen shows no
        // rows and no click can arrive.
        List<String> currencies = app.currencies == null ? new ArrayList<>() : app.currencies;
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, currencies));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // When the current code is not among the listed ones, indexOf gives -1 and no row is shown
        // checked.
        list.setItemChecked(currencies.indexOf(app.getCurrentCurrency().code), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The same position indexes currencies, since the adapter shows that very list.
            app.preferences.edit().putString(PREF_SELECTED_CURRENCY, currencies.get(position)).apply();
            models.FeatureFlags.setCurrencyCode(currencies.get(position));
            setResult(RESULT_OK);
            finish();
        });
    }
}
