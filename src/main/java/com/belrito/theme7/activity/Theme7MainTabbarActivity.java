package com.belrito.theme7.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belrito.base.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ClickDispatcher;
import app.handlers.AppStartManager;
import events.MenuItemEvent;
import events.RefreshEvent;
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
    /** The entry whose screen the tab content shows; null for all products. */
    public MenuItem currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar_theme7);
        tabBar = findViewById(R.id.tabBar);
        findViewById(R.id.basketBtn).setOnClickListener(new ClickDispatcher(this));
        menuItems.addAll(MenuItem.topLevel(Realm.getDefaultInstance()));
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
        if (savedInstanceState == null) {
            Theme7MainActivity.openDeepLink(this, bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** After a currency or language change: the shown tab is built again in the new setting. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        showTab(currentItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemEvent event) {
        showTab(event.item);
    }

    public Context getContext() {
        return this;
    }

    /** The product list of a tab's menu entry; without one, all products. */
    public void showTab(MenuItem item) {
        if (item != null && ("MORE_TAB".equals(item.getType()) || "GROUP".equals(item.getType()))) {
            List<MenuItem> children = item.getChildren();
            String[] titles = new String[children.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = children.get(i).getTitle();
            }
            new AlertDialog.Builder(this).setTitle(item.getTitle())
                    .setItems(titles, (dialog, which) -> showTab(children.get(which))).show();
            return;
        }
        Fragment fragment = item == null ? Theme7MainActivity.listFor(null) : Theme7MainActivity.screenFor(this, item);
        if (fragment == null) {
            return;
        }
        currentItem = item;
        getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, fragment).commitAllowingStateLoss();
    }

    /** Back from the currency chooser: the label and the prices follow the new currency. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CURRENCY_REQUEST && resultCode == RESULT_OK) {
            AlertDialog dialog = AppUtils.createLoadingDialog(this);
            dialog.show();
            AppStartManager.fetchCurrencyRate(fetched -> runOnUiThread(new CurrencyDisplayTask(this, dialog, 0)));
        }
    }
}
