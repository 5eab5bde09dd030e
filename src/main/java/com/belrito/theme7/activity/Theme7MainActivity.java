/*
 * Runs the drawer home screen. The side menu is built from the top-level menu items in Realm. A
 * tap on a row, or a MenuItemEvent from the event bus, turns the item into a fragment through
 * screenFor and swaps it into the main content; entries that open an activity of their own start
 * it from screenFor and change nothing here. The static helpers also serve other home screens:
 * openDeepLink handles the start's extras, and showPage chooses the content container by the kind
 * of activity. A language change restarts the app from the splash screen, while a currency change
 * rebuilds the menu and the shown screen.
 */
package com.belrito.theme7.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.util.AppUtils;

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

import app.checkout.LoyaltyNavigator;
import app.dispatch.ClickDispatcher;
import app.checkout.ProductRepository;
import app.handlers.AppStartManager;
import app.handlers.ShopifyApi;
import app.menu.MenuAdapter;
import events.MenuItemEvent;
import io.realm.Realm;
import models.FeatureFlags;
import models.MenuItem;
import ui.theme7.listeners.ActivityClickListener;
import ui.theme7.listeners.ActivityItemClickListener;
import ui.theme7.listeners.DialogDismissTask;
import com.shopify.graphql.support.ID;

/**
 * The theme's home screen: a product list, and the side menu whose entries show their screen in
 * its place (or open one of their own).
 */
public class Theme7MainActivity extends ThemeBaseActivity {
    /** Menu types that the product list shows itself. */
    private static final List<String> LIST_TYPES = Arrays.asList("CATEGORY", "ALL_PRODUCT", "ALL_COLLECTION",
            "FAVORITES", "RECENTLY_VIEWED");

    /** Handed to tasks that refresh this screen once a dialog closes. */
    public static final class RefreshCallback {
        /**
         * Holds the screen that the refresh is for; the callback carries it to the task that
         * onActivityResult creates.
         */
        public final Theme7MainActivity owner;

        public RefreshCallback(Theme7MainActivity owner) {
            this.owner = owner;
        }
    }

    public DrawerLayout drawerLayout;
    public ListView menuList;
    public MenuAdapter menuAdapter;
    public BelritoTextView titleView;
    /**
     * Set only in open, and only when screenFor gave a screen, so refreshContent shows that entry
     * again.
     */
    public MenuItem selectedItem;
    /** The language the home was built in. */
    private final String language = AppUtils.getLanguageCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme7);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuList = findViewById(R.id.menuList);
        titleView = findViewById(R.id.toolbarTitle);
        findViewById(R.id.menuBtn).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.basketBtn).setOnClickListener(new ActivityClickListener(this, 1));
        menuList.setOnItemClickListener(new ActivityItemClickListener(this));
        BelritoApplication app = BelritoApplication.instance;
        // && binds tighter than ||, so the chooser appears when there is more than one language or
        // more than one currency; a list counts only when it is not null.
        if (app.languages != null && app.languages.size() > 1 || app.currencies != null && app.currencies.size() > 1) {
            findViewById(R.id.languageTv).setVisibility(android.view.View.VISIBLE);
            findViewById(R.id.languageTv).setOnClickListener(new ClickDispatcher(new CommonGroupMenuAdapter(this)));
        }
        refreshContent();
        // Only a fresh start follows the deep link, so a screen rebuilt from saved state, such as
        // after a rotation, does not open it again.
        if (savedInstanceState == null) {
            openDeepLink(this, bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the two calls. MenuItemEvents
        // therefore reach the screen only while it is visible, and it is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Reloads the side menu from the store and shows the list of the selected entry again. */
    public void refreshContent() {
        // A new adapter is built from the current top-level items each time; the selected id is
        // copied over so the highlight survives the rebuild.
        ArrayList<Object> items = new ArrayList<>(MenuItem.topLevel(Realm.getDefaultInstance()));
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
        // Rows that are not menu items are ignored.
        if (!(row instanceof MenuItem)) {
            return;
        }
        MenuItem item = (MenuItem) row;
        if ("GROUP".equals(item.getType())) {
            // remove reports whether the id was there. A present id is removed, which closes the
            // group; a missing one is added, which opens it.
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
        // The drawer closes even when the entry gives no screen, for example the basket, whose own
        // screen has just been started.
        drawerLayout.closeDrawer(Gravity.START);
        // A null item is treated like an entry with no screen: the selection and the title stay as
        // they were.
        Fragment screen = item == null ? null : screenFor(this, item);
        if (screen == null) {
            return;
        }
        selectedItem = item;
        menuAdapter.selectedId = item.getId();
        menuAdapter.notifyDataSetChanged();
        titleView.setText(item.getTitle());
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // for example when an event arrives; the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, screen).commitAllowingStateLoss();
    }

    /** The screen of the selected menu entry; without one, all products. */
    private void showList(MenuItem item) {
        titleView.setText(item == null ? "" : item.getTitle());
        Fragment screen = item == null ? null : screenFor(this, item);
        // With no selected item, or with one whose screenFor gives null, the list of all products
        // is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, screen != null ? screen : listFor(null)).commitAllowingStateLoss();
    }

    /** The product list of a menu entry; without one, all products. */
    static Fragment listFor(MenuItem item) {
        Bundle args = new Bundle();
        // The list learns its source from "from": the entry's type, or ALL_PRODUCT when there is
        // no entry. categoryId carries the entry's target id.
        args.putString("from", item == null ? "ALL_PRODUCT" : item.getType());
        if (item != null) {
            args.putString("menuName", item.getTitle());
            args.putString("menuId", item.getId());
            args.putString("categoryId", item.getTargetId());
        }
        Theme7CategoryFragment fragment = new Theme7CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The screen that a menu entry shows inside a home screen. Entries that open a screen of their
     * own (basket, search, chat, a product, login) start it and give null, as do entries with none.
     */
    static Fragment screenFor(Activity activity, MenuItem item) {
        // String.valueOf turns a null type into "null", which no case matches, so such an entry
        // gives no screen instead of failing in the switch.
        String type = String.valueOf(item.getType());
        String target = item.getTargetId();
        // List types go straight to the product list. The exception is ALL_COLLECTION without a
        // target, which falls through to the collections screen; CATEGORY with an empty target
        // still gets a list.
        if (LIST_TYPES.contains(type) && !("ALL_COLLECTION".equals(type) && TextUtils.isEmpty(target))) {
            return listFor(item);
        }
        Bundle args = new Bundle();
        Fragment screen;
        switch (type) {
            case "SHOWCASE":
                screen = new CommonShowcaseFragment();
                break;
            case "ALL_COLLECTION":
                screen = new AllCollectionType2Fragment();
                break;
            case "PAGE":
            case "ABOUT":
                args.putString("pageId", target);
                screen = new CommonPageFragment();
                break;
            case "BLOG":
                args.putString("blogId", target);
                screen = new CommonBlogFragment();
                break;
            case "URL":
                args.putString("url", target);
                screen = new CommonUrlFragment();
                break;
            case "LOYALTY":
                // Smile is used when its integration is active, and LoyaltyLion otherwise.
                screen = FeatureFlags.isIntegrationActive("smile") ? new SmileIOFragment() : new LoyaltyLionFragment();
                break;
            case "MY_ACCOUNT":
            case "MY_ORDER": // the profile lists the customer's orders
                // A logged-out customer is sent to login and gets no screen, so the selection does
                // not move to the account entry.
                if (!BelritoApplication.instance.isLoggedIn) {
                    activity.startActivity(new Intent(activity, AppUtils.getActivityClass("login", false)));
                    return null;
                }
                screen = new CommonProfileFragment();
                break;
            case "BASKET":
                AppUtils.handleButtonClick(activity);
                return null;
            case "SEARCH":
                AppUtils.openSearch(activity);
                return null;
            case "NOTIFICATION":
                activity.startActivity(new Intent(activity, com.belrito.base.activity.CommonNotificationActivity.class));
                return null;
            case "SHOPNEY_MESSAGE":
                AppUtils.openChatList(activity);
                return null;
            case "PRODUCT":
                openProduct(activity, target);
                return null;
            default:
                return null;
        }
        // Screens whose case put nothing into args get an empty bundle.
        screen.setArguments(args);
        return screen;
    }

    /** Opens a product's page; a product not stored yet is fetched first. */
    static void openProduct(Activity activity, String productId) {
        Runnable open = () -> {
            Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            activity.startActivity(intent);
        };
        // A product already in Realm opens at once. Otherwise it is queried first and opens only
        // if loading succeeded, so a failed query opens nothing.
        if (ProductRepository.findProductById(Realm.getDefaultInstance(), productId) != null) {
            open.run();
        } else {
            AppStartManager.queryProductById(new ID(productId), loaded -> {
                if (loaded) {
                    open.run();
                }
            });
        }
    }

    /**
     * Opens the screen that the start's deep-link extras name: a product (by id or handle), a
     * collection (by id or handle), a shop page, a blog or article, the basket, login or sign-up.
     */
    static void openDeepLink(Activity activity, Bundle extras) {
        String productId = extras.getString("productId");
        // A shopifyProductId wins over productId and is converted to a global id first.
        if (!TextUtils.isEmpty(extras.getString("shopifyProductId"))) {
            productId = AppUtils.toGlobalId(extras.getString("shopifyProductId"));
        }
        String blog = extras.getString("blogHandle");
        // Only the first non-empty key in this order acts: product id, product handle, category
        // id, collection handle, page, blog, and then the basket, login and sign-up flags.
        if (!TextUtils.isEmpty(productId)) {
            openProduct(activity, productId);
        } else if (!TextUtils.isEmpty(extras.getString("productHandle"))) {
            LoyaltyNavigator.openProduct(activity, extras.getString("productHandle"), "", new ArrayList<>(), null, false);
        } else if (!TextUtils.isEmpty(extras.getString("categoryId"))) {
            LoyaltyNavigator.CategoryNavigator.openCategory(activity, extras.getString("categoryId"));
        } else if (!TextUtils.isEmpty(extras.getString("collectionHandle"))) {
            LoyaltyNavigator.openCategory(activity, extras.getString("collectionHandle"), "", new ArrayList<>(), null, false);
        } else if (!TextUtils.isEmpty(extras.getString("page"))) {
            // A page already stored is shown at once. Otherwise it is fetched by its handle and
            // shown only on success, taken from the first element of the returned data.
            app.model.Page page = ProductRepository.findTabContent(extras.getString("page"));
            if (page != null) {
                showPage(activity, page);
            } else {
                ShopifyApi.fetchPageByHandle(extras.getString("page"), (success, data) -> {
                    if (success) {
                        showPage(activity, (app.model.Page) data[0]);
                    }
                });
            }
        } else if (!TextUtils.isEmpty(blog)) {
            String article = extras.getString("blogArticleHandle");
            // A blog handle of "news" alone gives /blogs/news, and with an article handle of
            // "hello" it gives /blogs/news/hello.
            AppUtils.openBlogUrl(Uri.parse("/blogs/" + blog + (TextUtils.isEmpty(article) ? "" : "/" + article)), activity, false);
        } else if (extras.getBoolean("cartRedirect") || extras.getBoolean("abandonCart")) {
            AppUtils.handleButtonClick(activity);
        } else if (extras.getBoolean("loginRedirect")) {
            activity.startActivity(new Intent(activity, AppUtils.getActivityClass("login", false)));
        } else if (extras.getBoolean("registerRedirect")) {
            activity.startActivity(new Intent(activity, CommonSignUpActivity.class));
        }
    }

    /** Shows a shop page in a home screen's content: the drawer home's main content, the tab bar home's tab content. */
    static void showPage(Activity activity, app.model.Page page) {
        Bundle args = new Bundle();
        args.putString("pageId", page.getId());
        Fragment screen = new CommonPageFragment();
        screen.setArguments(args);
        // activity must be a FragmentActivity, or the cast below fails; only the drawer home has a
        // title to set.
        boolean drawer = activity instanceof Theme7MainActivity;
        if (drawer) {
            ((Theme7MainActivity) activity).titleView.setText(page.getTitle());
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(drawer ? R.id.mainContent : R.id.tabContent, screen).commitAllowingStateLoss();
    }

    /**
     * Back from the language and currency chooser: after a new language the launcher starts again and
     * loads the served data in it; after a new currency the menu and the shown screen are built again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // language holds the code from when this activity was built, so a difference means the
            // chooser changed it.
            if (!language.equals(AppUtils.getLanguageCode())) {
                // NEW_TASK together with CLEAR_TASK drops the back stack, so the splash screen
                // starts the app over in the new language.
                startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return;
            }
            AlertDialog dialog = AppUtils.createLoadingDialog(this);
            dialog.show();
            // The same refresh task is used on both paths, so the screen is refreshed whether or
            // not a currency rate is fetched.
            Runnable refresh = new DialogDismissTask(new RefreshCallback(this), dialog, 0);
            if (AppUtils.isCurrencyConversionEnabled()) {
                // The fetch callback is sent back to the UI thread through runOnUiThread. refresh
                // runs whether or not the fetch succeeded, since fetched is not checked.
                AppStartManager.fetchCurrencyRate(fetched -> runOnUiThread(refresh));
            } else {
                refresh.run();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }
}
