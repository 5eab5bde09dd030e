/*
 * Shows two single-choice lists on one screen: languages by display name, and currency codes, each
 * with the current value checked. A language tap stores the code under "defaultLocale" and applies
 * it as the locale of the application's resources. A currency tap stores the code and passes it to
 * FeatureFlags. Either tap ends the screen with RESULT_OK, so one choice is made per visit.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.FeatureFlags;

/**
 * Chooses the shop's language and currency together (opened from the menu, request 900): the
 * chosen language (also as the app's resources' locale) or currency is stored and the screen closes
 * with RESULT_OK.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        BelritoApplication app = BelritoApplication.instance;
        List<String> languages = app.languages == null ? new ArrayList<>() : app.languages;
        // names is built in the same order as languages, so a row's position picks its code from
        // languages; a null language list from the application leaves both lists empty.
        List<String> names = new ArrayList<>();
        for (String code : languages) {
            names.add(AppUtils.getDisplayName(Locale.forLanguageTag(code)));
        }
        ListView languageList = findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        languageList.setItemChecked(languages.indexOf(AppUtils.getLanguageCode()), true);
        languageList.setOnItemClickListener((parent, view, position, id) -> {
            app.preferences.edit().putString("defaultLocale", languages.get(position)).apply();
            // The app's resources take the language too: a start reads the language from them.
            android.content.res.Configuration config = new android.content.res.Configuration(app.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(languages.get(position)));
            app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
            setResult(RESULT_OK);
            finish();
        });
        List<String> currencies = app.currencies == null ? new ArrayList<>() : app.currencies;
        ListView currencyList = findViewById(R.id.currencyList);
        currencyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, currencies));
        currencyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A current currency code missing from the list gives indexOf -1, leaving no currency row
        // checked.
        currencyList.setItemChecked(currencies.indexOf(app.getCurrentCurrency().code), true);
        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            // This is the key CommonChooseCurrencyActivity stores the currency under, so both
            // screens change the same preference.
            app.preferences.edit().putString("shopneyMCSelectedCurrencyCode", currencies.get(position)).apply();
            FeatureFlags.setCurrencyCode(currencies.get(position));
            setResult(RESULT_OK);
            finish();
        });
    }
}
