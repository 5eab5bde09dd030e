package com.belrito.theme7.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belrito.base.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import models.MenuItem;
import ui.theme7.listeners.CurrencyDisplayTask;

/**
 * The theme's tab bar home screen: one tab per top-level menu entry, each showing its product
 * list, a currency label that opens the currency chooser, and a basket button.
 */
public class Theme7MainTabbarActivity extends ThemeBaseActivity {
    /** Request code of the currency chooser. */
    public static final int CURRENCY_REQUEST = 900;

    public List<MenuItem> menuItems = new ArrayList<>();
    public LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar_theme7);
        tabBar = findViewById(R.id.tabBar);
        findViewById(R.id.basketBtn).setOnClickListener(v -> AppUtils.handleButtonClick(getCurrentActivity()));
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (TextUtils.isEmpty(item.getParentId())) {
                menuItems.add(item);
            }
        }
        for (MenuItem item : menuItems) {
            BelritoTextView tab = new BelritoTextView(this);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(view -> showTab(item));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        showTab(menuItems.isEmpty() ? null : menuItems.get(0));
        // The label is filled at once; the dialog it closes was never shown.
        new CurrencyDisplayTask(this, AppUtils.createLoadingDialog(this), 1).run();
    }

    public Context getContext() {
        return this;
    }

    /** The product list of a tab's menu entry; without one, all products. */
    public void showTab(MenuItem item) {
        Bundle args = new Bundle();
        args.putString("from", item == null ? "ALL_PRODUCT" : item.getType());
        if (item != null) {
            args.putString("menuName", item.getTitle());
            args.putString("menuId", item.getId());
            args.putString("categoryId", item.getTargetId());
        }
        Theme7CategoryFragment fragment = new Theme7CategoryFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, fragment).commitAllowingStateLoss();
    }

    /** Back from the currency chooser: the label and the prices follow the new currency. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CURRENCY_REQUEST && resultCode == RESULT_OK) {
            AlertDialog dialog = AppUtils.createLoadingDialog(this);
            dialog.show();
            new CurrencyDisplayTask(this, dialog, 0).run();
        }
    }
}
