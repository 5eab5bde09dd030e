package com.belrito.theme7.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.base.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.menu.MenuAdapter;
import events.MenuItemEvent;
import io.realm.Realm;
import models.MenuItem;
import ui.theme7.listeners.ActivityClickListener;
import ui.theme7.listeners.ActivityItemClickListener;

/**
 * The theme's home screen: a product list, and the side menu whose list entries (category, all
 * products, favourites, ...) replace that list.
 */
public class Theme7MainActivity extends ThemeBaseActivity {
    /** Menu types that the product list shows itself. */
    private static final List<String> LIST_TYPES = Arrays.asList("CATEGORY", "ALL_PRODUCT", "ALL_COLLECTION",
            "SHOWCASE", "SEARCH", "FAVORITES", "RECENTLY_VIEWED");

    /** Handed to tasks that refresh this screen once a dialog closes. */
    public static final class RefreshCallback {
        public final Theme7MainActivity owner;

        public RefreshCallback(Theme7MainActivity owner) {
            this.owner = owner;
        }
    }

    public DrawerLayout drawerLayout;
    public ListView menuList;
    public MenuAdapter menuAdapter;
    public BelritoTextView titleView;
    public MenuItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme7);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuList = findViewById(R.id.menuList);
        titleView = findViewById(R.id.toolbarTitle);
        findViewById(R.id.menuBtn).setOnClickListener(v -> {
            drawerLayout.openDrawer(Gravity.START);
            com.belrito.base.util.AnalyticsTracker.getInstance().trackEvent(this,
                    com.belrito.base.util.AnalyticsTracker.EventType.MENU.toString());
        });
        findViewById(R.id.basketBtn).setOnClickListener(new ActivityClickListener(this, 1));
        menuList.setOnItemClickListener(new ActivityItemClickListener(this));
        refreshContent();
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

    /** Reloads the side menu from the store and shows the list of the selected entry again. */
    public void refreshContent() {
        ArrayList<Object> items = new ArrayList<>();
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (TextUtils.isEmpty(item.getParentId())) {
                items.add(item);
            }
        }
        menuAdapter = new MenuAdapter(this, items);
        if (selectedItem != null) {
            menuAdapter.selectedId = selectedItem.getId();
        }
        menuList.setAdapter(menuAdapter);
        showList(selectedItem);
    }

    /** A tap on a side menu row: a group opens or closes, any other entry is shown. */
    public void selectItem(int position) {
        Object row = menuAdapter.getItem(position);
        if (!(row instanceof MenuItem)) {
            return;
        }
        MenuItem item = (MenuItem) row;
        if ("GROUP".equals(item.getType())) {
            if (!menuAdapter.expandedIds.remove(item.getId())) {
                menuAdapter.expandedIds.add(item.getId());
            }
            menuAdapter.notifyDataSetChanged();
            return;
        }
        open(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemEvent event) {
        open(event.item);
    }

    private void open(MenuItem item) {
        drawerLayout.closeDrawer(Gravity.START);
        if (item == null || !LIST_TYPES.contains(item.getType())) {
            return;
        }
        selectedItem = item;
        menuAdapter.selectedId = item.getId();
        menuAdapter.notifyDataSetChanged();
        showList(item);
    }

    /** The product list of a menu entry; without one, all products. */
    private void showList(MenuItem item) {
        Bundle args = new Bundle();
        args.putString("from", item == null ? "ALL_PRODUCT" : item.getType());
        if (item != null) {
            args.putString("menuName", item.getTitle());
            args.putString("menuId", item.getId());
            args.putString("categoryId", item.getTargetId());
        }
        titleView.setText(item == null ? "" : item.getTitle());
        Theme7CategoryFragment fragment = new Theme7CategoryFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }
}
