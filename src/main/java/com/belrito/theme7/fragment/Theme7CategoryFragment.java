/*
 * Shows one product list screen whose content and controls depend on the "from" argument, such as
 * category, all products, showcase, collection, search, favorites or recently viewed. onCreateView
 * inflates the layout and, for category-like lists, sets up the search, sort and filter bar plus
 * either a countdown header or a quick-sort strip. It then builds the single-column list, fills in
 * the empty-state texts and calls refreshContent, which shows a skeleton and starts a load whose
 * results come back through a ProductListCallback built from this fragment. A choice in the sort
 * sheet or the quick-sort strip is stored in sortKey. resetAdapter then clears the paging state
 * (collectionHandle, searchOffset) and loads again. Between onStart and onStop the fragment is
 * registered on EventBus and receives search-term, sort-change, scan and refresh events on the
 * main thread.
 */
package com.belrito.theme7.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tracking.EventTracker;
import tracking.CustomerProperties;
import tracking.ViewedProperties;

import com.google.android.exoplayer2.ui.FilterClickListener;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.belrito.base.view.ShopneyProgressBar;
import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;
import app.checkout.QuickSortListener;
import common.SortOptionListener;

import theme7res.DrawableIds;
import theme7res.LayoutIds;
import theme7res.StringIds;
import theme7res.ViewIds;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

import baseres.Drawables;
import baseres.BaseLayoutIds;
import baseres.BaseViewIds;

import search.SearchHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.bumptech.glide.Glide;

import models.FeatureFlags;
import model.Product;
import models.SortOption;

import events.CategoryRefreshEvent;
import events.SortChangeEvent;

import searching.SearchTermEvent;

import scanning.ScanEvent;

import filter.FilterParser;

import clicks.SearchClickListener;

import overlay.SortOverlayClickListener;

import categorylisteners.CategoryClickListener;
import categorylisteners.CategoryQuickSortListener;
import categorylisteners.CategoryScrollListener;
import categorylisteners.CategorySortListener;

import app.handlers.AppStartManager;

import callbacks.ProductListCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

@FragmentFunction
public class Theme7CategoryFragment extends BaseListFragment {

    /**
     * Static, so one value is shared by every instance. When it is non-empty, onResume asks the
     * adapter to refresh that item, except on the favorites list.
     */
    public static String pendingRefreshItemId;
    public View rootView;
    /**
     * Backing list for the list adapter. refreshContent and the favorites branch of onResume
     * replace it with a new list instead of clearing it.
     */
    public ArrayList<Product> products;
    /**
     * List type read from the "from" argument. When it is null, refreshContent does nothing and
     * the type-specific empty-state and tracking branches are skipped.
     */
    public String from;
    public LinearLayout noProductLayout;
    public ImageView noProductImageView;
    public BelritoTextView noProductTitleView;
    public BelritoTextView noProductInfoView;
    public BelritoTextView noProductButton;
    public String menuName;
    public GridLayoutManager gridLayoutManager;

    public int pastVisibleItems;
    public int visibleItemCount = 0;
    public int totalItemCount;
    public ShopneyProgressBar progressBar;
    public RecyclerViewSkeletonScreen skeletonScreen;
    public LinearLayout sortByListLayout;
    /**
     * Milliseconds used for both the fade of the overlay and the slide of the sort sheet, so the
     * two animations start and finish together.
     */
    public int animationDuration = 750;
    public LinearLayout rootLayout;
    public View sortOverlayView;

    public BelritoTextView sortTextView;
    /**
     * While false, setupSortViews takes sortKey from the "sortKey" argument before falling back to
     * the first sort option.
     */
    public boolean sortKeyLoaded = false;
    public ShopneyQuickSortView quickSortView;
    /**
     * Set only when the quick-sort strip is added in onCreateView. The sort sheet callback uses a
     * non-null value to keep the strip's highlight in step with the sheet.
     */
    public QuickSortListener quickSortListener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(LayoutIds.fragment_category_theme7, container, false);

        // Read the fragment arguments
        this.from = getArguments().getString("from");
        // Only the recently viewed list sends this tracking event, and only while event tracking
        // is enabled by the feature flag.
        if (!TextUtils.isEmpty(from)) {
            if ("RECENTLY_VIEWED".equals(from)) {

                if (FeatureFlags.isEventTrackingEnabled()) {
                    JSONObject event;
                    try {
                        event = EventTracker.createEvent("Recently-Viewed Viewed");
                        event.put("properties", EventTracker.toJson(new ViewedProperties()));
                        event.put("customer_properties", EventTracker.toJson(new CustomerProperties()));
                    } catch (Exception e) {
                        event = null;
                    }
                    EventTracker.send(EventTracker.encode(event));
                }
            }
        }
        this.recyclerView = rootView.findViewById(ViewIds.recyclerView);
        // Because of short-circuiting, a null "from" also enters this block. The search, favorites
        // and recently viewed lists get no sort bar, search field, filter or quick-sort strip.
        if (from == null || !from.equals("SEARCH") && !from.equals("FAVORITES") && !from.equals("RECENTLY_VIEWED")) {
            this.recyclerView.requestLayout();

            rootLayout = rootView.findViewById(ViewIds.rootLy);

            sortTextView = rootView.findViewById(ViewIds.sortTv);
            BelritoTextView searchView = rootView.findViewById(ViewIds.searchTv);

            sortTextView.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                    FontStyle.MEDIUM.toString()));

            searchView.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                    FontStyle.MEDIUM.toString()));

            searchView.setOnClickListener(new SearchClickListener(this));

            // The container starts hidden. The countdown header or the quick-sort strip is added
            // to it below.
            rootLayout.setVisibility(View.GONE);

            filterTextView = rootView.findViewById(ViewIds.filterTv);
            filterTextView.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                    FontStyle.MEDIUM.toString()));

            // The filter button works only while the "search" integration is active. Otherwise it
            // is removed from the layout.
            if (FeatureFlags.isIntegrationActive("search")) {
                filterTextView.setOnClickListener(new FilterClickListener(this));
            } else {
                filterTextView.setVisibility(View.GONE);
            }

            ArrayList<SortOption> list;
            // The all-products list asks for the option set with the flag true. Every other list
            // in this block uses false.
            if ("ALL_PRODUCT".equals(from)) {
                list = getSortOptions(true);
            } else {
                list = getSortOptions(false);
            }

            // The strip maps three option slots by index: orange is entry 0, blue is entry 1 and
            // red is entry 3. Entry 2 is not shown, so the list must hold at least four options.
            // Orange starts selected and gets its coloured background.
            ShopneyQuickSortView shopneyQuickSortView = new ShopneyQuickSortView(getCurrentContext());
            shopneyQuickSortView.setSortList(list);
            shopneyQuickSortView.orangeOptionText.setText(list.get(0).title);
            shopneyQuickSortView.redOptionText.setText(list.get(3).title);
            shopneyQuickSortView.blueOptionText.setText(list.get(1).title);
            shopneyQuickSortView.selectedOptionView = shopneyQuickSortView.orangeOptionView;
            shopneyQuickSortView.selectedOptionView.setBackground(ContextCompat.getDrawable(shopneyQuickSortView.getContext(),
                    Drawables.rounded_quick_sort_bg2_orange));
            quickSortView = shopneyQuickSortView;

            // A category with a countdown setting shows the timer header in place of the
            // quick-sort strip. The countdown and quick-sort branches never both add views.
            if (AppUtils.hasCountdown(categoryId)) {
                // Stays null unless hideWhenFinished is true, so the timer only gets a listener in
                // that case.
                androidx.core.view.SingleInputMutation countdownListener = null;
                View countdownView = ((LayoutInflater) getCurrentContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        BaseLayoutIds.countdown_category_layout, null);
                ShopneyCountdownTimer countdownTimer = countdownView.findViewById(BaseViewIds.countdownTimer);
                countdownTimer.setType(2);

                // Every setting read below repeats the same lookup by categoryId. The timer is
                // only styled and started when an end date exists.
                if (AppUtils.findCountdownSetting(BelritoApplication.instance.countdownTimers,
                        categoryId).endDate != null) {
                    // The Boolean is checked for null before it is unboxed, so a missing value
                    // counts as false.
                    if (AppUtils.findCountdownSetting(
                            BelritoApplication.instance.countdownTimers,
                            categoryId).hideWhenFinished != null && AppUtils.findCountdownSetting(
                            BelritoApplication.instance.countdownTimers,
                            categoryId).hideWhenFinished) {
                        countdownTimer.setHideWhenFinished(AppUtils.findCountdownSetting(
                                BelritoApplication.instance.countdownTimers,
                                categoryId).hideWhenFinished);
                        countdownView.findViewById(BaseViewIds.countdownTimer_divider).setVisibility(View.GONE);
                        countdownListener = new androidx.core.view.SingleInputMutation(countdownView);
                    }

                    countdownTimer.setTextColor(AppUtils.findCountdownSetting(
                            BelritoApplication.instance.countdownTimers,
                            categoryId).textColor);
                    countdownTimer.setCountdownTimerListener(countdownListener);
                    countdownTimer.start(
                            AppUtils.findCountdownSetting(
                                    BelritoApplication.instance.countdownTimers,
                                    categoryId).endDate);
                }

                // The timer takes two thirds of the screen width. For example, a 1080 px wide
                // screen gives 1080 * 2 / 3 = 720 px.
                int width = AppUtils.getScreenWidth(getCurrentContext()) * 2 / 3;
                ViewGroup.LayoutParams params = countdownTimer.getLayoutParams();
                params.width = width;
                countdownTimer.setLayoutParams(params);
                rootLayout.addView(countdownView);
            } else {
                // The strip is added only when no filter is applied and the stored settings enable
                // quick sort. Its listener is kept in quickSortListener so the sort sheet can
                // update the strip later.
                if (!isFilterApplied() && ProductRepository.getSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                    rootLayout.addView(quickSortView);
                    CategoryQuickSortListener listener = new CategoryQuickSortListener(this);
                    quickSortListener = listener;
                    quickSortView.setQuickSortListener(listener);
                }
            }
        }

        menuName = getArguments().getString("menuName");

        progressBar = rootView.findViewById(ViewIds.progressBar);
        sortByListLayout = rootView.findViewById(ViewIds.sortByListLy);
        sortOverlayView = rootView.findViewById(ViewIds.search_and_sort_alpha_view);
        this.products = new ArrayList<Product>();
        // Zero dp gives zero px, so the one-column grid decoration adds no gaps between rows.
        int spacing = AppUtils.dpToPx(getCurrentContext(), 0);
        gridLayoutManager = new GridLayoutManager(getCurrentContext(), 1);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(1, spacing, true));
        // The adapter starts with the fragment's current products list and the list type.
        adapter = new Theme7ItemListAdapter(getCurrentContext(), this.products, this.from);
        this.recyclerView.setAdapter(adapter);

        // The scroll listener is built with this fragment.
        this.recyclerView.addOnScrollListener(new CategoryScrollListener(this));

        // This call comes after the bar block above because setupSortViews uses sortTextView. Both
        // skip the same three list types, so sortTextView is set whenever this method gets past
        // its early return.
        this.setupSortViews();

        noProductLayout = rootView.findViewById(ViewIds.noProductLayout);
        noProductImageView = rootView.findViewById(ViewIds.noProductIv);
        noProductTitleView = rootView.findViewById(ViewIds.noProductTv);
        noProductInfoView = rootView.findViewById(ViewIds.noProductInfoTv);
        noProductButton = rootView.findViewById(ViewIds.noProductBtn);

        noProductButton.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                FontStyle.DEFAULT.toString()));
        noProductTitleView.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                FontStyle.MEDIUM.toString()));
        noProductInfoView.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                FontStyle.LIGHT.toString()));
        noProductButton.applyFont(getCurrentContext(), AppUtils.getFont(getCurrentContext(),
                FontStyle.MEDIUM.toString()));

        // The button uses the app's theme colour as its tint and the matching theme text colour.
        AppUtils.setBackgroundTint(noProductButton, AppUtils.getThemeColor());
        noProductButton.setTextColor(AppUtils.getThemeTextColor());

        noProductButton.setOnClickListener(new CategoryClickListener(this, 1));

        // The generic placeholder is loaded first. The favorites, recently viewed and search
        // branches below load their own image over it.
        Glide.with(getCurrentContext()).load(DrawableIds.no_product_place_holder).into(noProductImageView);

        // A list opened without a type keeps the default empty state.
        if (from != null) {
            if (from.equals("FAVORITES")) {
                Glide.with(getCurrentContext()).load(DrawableIds.no_favourite_place_holder).into(noProductImageView);
                noProductTitleView.setText(getString(StringIds.empty_page_title_favorites)
                        .toUpperCase());
                noProductInfoView.setText(getString(StringIds.empty_page_message_favorites));
                noProductButton.setText(
                        getString(StringIds.empty_page_buton_title_start_browsing)
                                .toUpperCase());
            } else if (from.equals("RECENTLY_VIEWED")) {
                noProductTitleView.setText(getString(StringIds.empty_page_title_recently_viewed)
                        .toUpperCase());
                noProductInfoView.setText(getString(StringIds.empty_page_message_recently_viewed));
                Glide.with(getCurrentContext()).load(
                        DrawableIds.no_recently_place_holder).into(noProductImageView);
                noProductButton.setText(
                        getString(StringIds.empty_page_buton_title_start_browsing)
                                .toUpperCase());
            } else if (from.equals("SEARCH")) {
                noProductTitleView.setText(
                        getString(StringIds.empty_page_title_search_no_result)
                                .toUpperCase());
                noProductInfoView.setText(getString(StringIds.empty_page_message_search));
                noProductButton.setVisibility(View.GONE);
                Glide.with(getCurrentContext()).load(DrawableIds.no_search_icon).into(
                        noProductImageView);
            } else if (from.equals("ALL_PRODUCT")) {
                // The all-products list keeps the default texts and only hides the button.
                noProductButton.setVisibility(View.GONE);
            } else if (from.equals("CATEGORY")
                    || from.equals("ALL_COLLECTION")) {
                // The placeholder token in the message is replaced with the upper-cased menu name.
                // Without a menu name, the category title from Realm is used, but only when
                // categoryId is set and the category exists with a non-empty title. Otherwise the
                // layout's own text stays.
                if (menuName != null) {
                    noProductInfoView.setText(getString(
                            StringIds.empty_page_message_no_items_in).replace(
                            "£#$",
                            menuName.toUpperCase()));
                } else {
                    if (!TextUtils.isEmpty(
                            categoryId) && ProductRepository.findCategory(
                            Realm.getDefaultInstance(), categoryId) != null && !TextUtils.isEmpty(ProductRepository.findCategory(
                            Realm.getDefaultInstance(), categoryId).getTitle())) {
                        noProductInfoView.setText(getString(
                                StringIds.empty_page_message_no_items_in).replace(
                                "£#$",
                                ProductRepository.findCategory(Realm.getDefaultInstance(),
                                        categoryId).getTitle().toUpperCase()));
                    }
                }
                noProductButton.setVisibility(View.GONE);
            }
        }

        // Called after every empty-state view is bound, since the recently viewed branch of
        // refreshContent toggles noProductLayout.
        this.refreshContent();

        // Track the screen for the list type
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        FragmentActivity activity = getActivity();
        // Search lists track no screen here. Recently viewed and favorites have their own screen
        // names, and every other non-null type counts as a product list.
        if (from != null) {
            switch (from) {
                case "SEARCH":
                    break;
                case "RECENTLY_VIEWED":
                    tracker.trackScreen(activity, AnalyticsTracker.ListType.RECENTLY_LIST.toString());
                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.ListType.RECENTLY_LIST.toString(), null);
                    break;
                case "FAVORITES":
                    tracker.trackScreen(activity, AnalyticsTracker.ListType.FAVORITES_LIST.toString());
                    break;
                default:
                    tracker.trackScreen(activity, AnalyticsTracker.ListType.PRODUCT_LIST.toString());
                    break;
            }
        }
        // A category view is recorded for any list type except favorites and recently viewed, and
        // only when a category id is present. Favorites instead logs its list event.
        if (from != null && !from.equals("FAVORITES") && !from.equals("RECENTLY_VIEWED")
                && !TextUtils.isEmpty(categoryId)) {
            AnalyticsManager.getInstance().trackCategoryView(categoryId, menuName);
        } else if (Objects.equals(from, "FAVORITES")) {
            AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.ListType.FAVORITES_LIST.toString(), null);
        }
        return rootView;
    }

    /**
     * Starts loading for the current list type. The catalog types and search load asynchronously
     * behind a skeleton, while recently viewed is filled at once. Favorites is not handled here;
     * onResume loads it.
     */
    public final void refreshContent() {
        if (from == null) {
            return;
        }
        // Starts from a new, empty list on every refresh.
        products = new ArrayList<Product>();

        if (from.equals("ALL_PRODUCT") || from.equals("CATEGORY")
            || from.equals("SHOWCASE") || from.equals("ALL_COLLECTION")) {
            // menuId and menuName are read from the arguments again on each refresh.
            menuId = getArguments().getString("menuId");
            menuName = getArguments().getString("menuName");
            if (recyclerView != null) {
                RecyclerViewSkeletonScreen.Builder builder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
                builder.adapter = adapter;
                builder.layoutRes = LayoutIds.item_skeleton_theme7;
                // The skeleton is kept in skeletonScreen while the load runs.
                skeletonScreen = builder.show();
            }

            // A category id selects the collection query. Without one, the plain product query is
            // used. Both send sortKey and the current collectionHandle.
            if (!TextUtils.isEmpty(categoryId)) {
                loadCollectionProducts();
            } else {
                loadProducts();
            }
        } else if (from.equals("SEARCH")) {
            if (recyclerView != null) {
                RecyclerViewSkeletonScreen.Builder builder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
                builder.adapter = adapter;
                // Search results use a different skeleton row layout from the catalog lists.
                builder.layoutRes = LayoutIds.item_skeleton_news;
                skeletonScreen = builder.show();
            }
            loadSearchResults();
        } else if (from.equals("RECENTLY_VIEWED")) {
            // The list comes straight from the application object, so no progress bar or skeleton
            // is shown.
            products = BelritoApplication.instance.recentlyViewed();
            ((Theme7ItemListAdapter) adapter).items = this.products;
            adapter.notifyDataSetChanged();

            // An empty list (size 0) shows the empty-state layout. Any item hides it.
            if (products.size() < 1) {
                noProductLayout.setVisibility(View.VISIBLE);
            } else {
                noProductLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops the fragment's references to views, adapters and sort state before the base class
     * finishes. The list view's adapter is detached first.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        skeletonScreen = null;

        progressBar = null;

        rootView = null;

        noProductLayout = null;

        noProductButton = null;

        noProductTitleView = null;

        noProductImageView = null;

        menuId = null;

        noProductInfoView = null;

        gridLayoutManager = null;

        rootLayout = null;

        sortOverlayView = null;

        sortKey = null;

        sortTextView = null;

        quickSortView = null;

        quickSortListener = null;

        super.onDestroy();
    }

    /**
     * Runs on the main thread. A non-empty term turns the empty state into a suggestion that names
     * the term and offers a search button. An empty term restores the plain search message and
     * hides the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(
            SearchTermEvent searchTermEvent) {
        if (!TextUtils.isEmpty(searchTermEvent.term)) {
            String text = getString(StringIds.search_no_result_text_suggestion);
            // The quoted placeholder, quotes included, is replaced by the term in bold with
            // quotes. For example, the term shoes becomes <b>"shoes"</b> before Html.fromHtml
            // renders it.
            text = text.replace("\"£#$\"", "<b>\"" + searchTermEvent.term + "\"</b>");

            Spanned result = Html.fromHtml(text);
            noProductInfoView.setText(result);

            noProductButton.setOnClickListener(new SearchClickListener(searchTermEvent));

            // All-caps is turned off so the term keeps the case it was typed in.
            noProductButton.setAllCaps(false);
            String searchTerm = searchTermEvent.term;
            String buttonTemplate = getString(StringIds.search_filter_search_button);
            String buttonText = buttonTemplate.toUpperCase();
            // The template is upper-cased before the term is inserted. So with the term Red Shoes,
            // only the template's own words become capitals.
            buttonText = buttonText.replace("£#$", searchTerm);
            noProductButton.setText(
                    buttonText);
            noProductButton.setVisibility(View.VISIBLE);
        } else {
            noProductButton.setVisibility(View.GONE);
            noProductInfoView.setOnClickListener(null);
            noProductInfoView.setText(getString(
                    StringIds.empty_page_message_search));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The favorites list is rebuilt from Realm with a new adapter on every resume. This way
        // items removed or added on another screen show up when the user returns.
        if (from != null) {
            if (from.equals("FAVORITES")) {
                products = new ArrayList<Product>();
                products.addAll(ProductRepository.getFavoriteProducts(
                        Realm.getDefaultInstance()));
                adapter = new Theme7ItemListAdapter(getCurrentContext(), products, from);
                recyclerView.setAdapter(adapter);

                if (products.size() > 0) {
                    noProductLayout.setVisibility(View.GONE);
                } else {
                    noProductLayout.setVisibility(View.VISIBLE);
                }
            }

            // On other list types, a pending item id makes the existing adapter refresh just that
            // item.
            if (!TextUtils.isEmpty(
                    pendingRefreshItemId) && adapter != null && !from.equals("FAVORITES")) {
                ((Theme7ItemListAdapter) adapter).refreshItem(
                        pendingRefreshItemId, true);
            }
        }

        // The strip is shown when no filter is applied, no countdown exists and quick sort is
        // enabled. It is hidden only when a filter is applied and the strip exists. A null strip
        // passes the first test and then fails the inner null check.
        if (!this.isFilterApplied() || quickSortView == null) {
            if (!AppUtils.hasCountdown(categoryId)) {
                if (quickSortView != null) {
                    if (ProductRepository.getSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                        quickSortView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            quickSortView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // EventBus throws when a subscriber registers twice, so any earlier registration is
        // removed before registering again.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop, so events are delivered only while the fragment is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the sort sheet the first time it is needed, for list types where setupSortViews did
     * not create one, and then toggles it. The event's source picks the options: CATEGORY uses the
     * false option set, SEARCH the true set, and FILTER parses the options from the event's JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(
            final SortChangeEvent sortChangeEvent) {
        JSONObject sortParamsObject = sortChangeEvent.sortParams;
        String displayFrom = sortChangeEvent.from;

        if (sortAdapter == null) {
            ArrayList<SortOption> sortParamsList = null;
            if (displayFrom.equals("CATEGORY")) {
                sortParamsList = getSortOptions(false);
                // For the category and search sources, the first option becomes the current sort.
                sortKey = sortParamsList.get(0);
            } else if (displayFrom.equals("SEARCH")) {
                sortParamsList = getSortOptions(true);
                sortKey = sortParamsList.get(0);
            } else if (displayFrom.equals("FILTER")) {
                sortParamsList = FilterParser.parseSortOptions(sortParamsObject);
            }

            RecyclerView sortRecyclerView = rootView.findViewById(ViewIds.sortRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getCurrentContext());
            sortRecyclerView.setLayoutManager(layoutManager);
            sortAdapter = new CommonSortListAdapter(getCurrentContext(), displayFrom, sortKey, sortParamsList,
                    new CategorySortListener(this));
            sortRecyclerView.setAdapter(sortAdapter);

            // Tapping the sheet's container is handled by CategoryClickListener.
            sortByListLayout.setOnClickListener(new CategoryClickListener(this, 0));
        }

        if (sortByListLayout.getVisibility() == View.VISIBLE) {
            hideSortViews();
        } else {
            showSortViews();
        }
    }

    /** A tap on the list's sort bar: the sort sheet opens, or closes when open. */
    public final void toggleSortViews() {
        if (sortByListLayout.getVisibility() == View.VISIBLE) {
            hideSortViews();
        } else {
            showSortViews();
        }
    }

    /**
     * Runs the fade of the overlay and the slide-down of the sheet in parallel. Each view is set
     * to GONE only when its own animation ends, so toggleSortViews still sees the sheet as VISIBLE
     * while it slides out.
     */
    public final void hideSortViews() {
        YoYo.AnimationComposer fadeOutAnimation = YoYo.with(Techniques.FadeOut);
        fadeOutAnimation.duration(animationDuration);
        fadeOutAnimation.withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Theme7CategoryFragment.this.sortOverlayView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        fadeOutAnimation.playOn(sortOverlayView);

        YoYo.AnimationComposer slideOutAnimation = YoYo.with(Techniques.SlideOutDown);
        slideOutAnimation.duration(animationDuration);
        slideOutAnimation.withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Theme7CategoryFragment.this.sortByListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        slideOutAnimation.playOn(sortByListLayout);
    }

    /**
     * Each view is made visible before its animation starts, so the fade-in and slide-up can be
     * seen from the first frame.
     */
    public final void showSortViews() {
        sortOverlayView.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer fadeInAnimation = YoYo.with(Techniques.FadeIn);
        fadeInAnimation.duration(animationDuration);
        fadeInAnimation.playOn(sortOverlayView);

        sortByListLayout.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer slideInAnimation = YoYo.with(Techniques.SlideInUp);
        slideInAnimation.duration(animationDuration);
        slideInAnimation.playOn(sortByListLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(
            ScanEvent scanEvent) {
        // The scan shortcut is only handled while no list adapter exists
        if (adapter != null) {
            return;
        }

        // Opens the detail screen for the first Product stored in the default Realm, at position
        // 0. first() needs at least one stored product.
        Realm realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        String productId = new RealmQuery<>(realm, Product.class).findAll().first().getId();
        Intent intent = new Intent(getCurrentContext(),
                AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        intent.putExtra("position", 0);
        getCurrentContext().startActivity(intent);
    }

    /**
     * Rebuilds the sort sheet and then reloads the list from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(
            CategoryRefreshEvent categoryRefreshEvent) {
        setupSortViews();
        resetAdapter();
    }

    /**
     * Builds the sort sheet for category-like lists. A null "from" also passes this check. The
     * current sort comes from the arguments or defaults to the first option. The callback stores
     * the chosen option, updates the quick-sort strip when it exists, reloads the list and closes
     * the sheet.
     */
    public final void setupSortViews() {
        if (from != null && (from.equals("SEARCH") || this.from.equals("RECENTLY_VIEWED")
                || this.from.equals("FAVORITES"))) {
            return;
        }
        // The views are looked up again on each call, because CategoryRefreshEvent can run this
        // after onCreateView.
        sortByListLayout = rootView.findViewById(ViewIds.sortByListLy);
        sortOverlayView = rootView.findViewById(ViewIds.search_and_sort_alpha_view);
        if (!sortKeyLoaded) {
            sortKey = (SortOption) getArguments().getSerializable("sortKey");
        }
        ArrayList<SortOption> list;
        if ("ALL_PRODUCT".equals(this.from)) {
            list = getSortOptions(true);
            if (sortKey == null) {
                sortKey = list.get(0);
            }
        } else {
            list = getSortOptions(false);
            if (sortKey == null) {
                sortKey = list.get(0);
            }
        }
        sortAdapter = new CommonSortListAdapter(getCurrentContext(), this.from, sortKey, list, new SortOptionListener() {
            @Override
            public void onSortSelected(SortOption sortOption) {
                // A non-null listener means the quick-sort strip is shown, so its highlight must
                // match the option chosen in the sheet.
                QuickSortListener listener = Theme7CategoryFragment.this.quickSortListener;
                if (listener != null) {
                    ShopneyQuickSortView view = ((CategoryQuickSortListener) listener).fragment.quickSortView;
                    String title = sortOption.title;
                    View selected;
                    // The strip is matched by title through the same indexes used to fill it: 0 is
                    // orange, 3 is red and 1 is blue. For example, choosing the title of entry 3
                    // selects redOptionView.
                    if (Objects.equals(title, ((SortOption) view.getSortList().get(0)).title)) {
                        selected = view.orangeOptionView;
                    } else if (Objects.equals(title, ((SortOption) view.getSortList().get(3)).title)) {
                        selected = view.redOptionView;
                    } else if (Objects.equals(title, ((SortOption) view.getSortList().get(1)).title)) {
                        selected = view.blueOptionView;
                    } else {
                        selected = null;
                    }
                    if (selected != null) {
                        QuickSortListener viewListener = view.quickSortListener;
                        if (viewListener != null) {
                            // The strip's own listener is told about the change before its
                            // backgrounds are updated.
                            viewListener.onQuickSortChanged(false);
                        }
                        // The selected view gets its colour and every other option gets the plain
                        // background. If the selected view is already the current one, the loop
                        // skips it and leaves its background as it is.
                        for (View optionView : view.optionViews) {
                            if (optionView.getId() == selected.getId()) {
                                View previous = view.selectedOptionView;
                                if (previous != null && previous.getId() == optionView.getId()) {
                                    continue;
                                }
                                int id = selected.getId();
                                if (id == view.orangeOptionView.getId()) {
                                    optionView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            Drawables.rounded_quick_sort_bg2_orange));
                                } else if (id == view.redOptionView.getId()) {
                                    optionView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            Drawables.rounded_quick_sort_bg2_red));
                                } else if (id == view.blueOptionView.getId()) {
                                    optionView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                            Drawables.rounded_quick_sort_bg2_blue));
                                }
                                view.selectedOptionView = selected;
                                continue;
                            }
                            optionView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                    Drawables.rounded_quick_sort_bg1));
                        }
                    } else {
                        // A choice that is not on the strip clears every highlight and leaves no
                        // option selected.
                        for (View optionView : view.optionViews) {
                            optionView.setBackground(ContextCompat.getDrawable(view.getContext(),
                                    Drawables.rounded_quick_sort_bg1));
                            view.selectedOptionView = null;
                        }
                    }
                    Theme7CategoryFragment.this.quickSortListener.onQuickSortChanged(false);
                }
                sortKey = sortOption;
                // With a filter applied, the filter is applied again using the new sort. Otherwise
                // the adapter is reset and the list reloads from the first page.
                if (isFilterApplied()) {
                    applyFilter(progressBar, true);
                } else {
                    resetAdapter();
                }
                hideSortViews();
            }
        });
        RecyclerView sortRecyclerView = rootView.findViewById(ViewIds.sortRv);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(getCurrentContext()));
        sortRecyclerView.setAdapter(sortAdapter);
        // The container's tap handler differs from the one installed by the sort-change event, and
        // the sort label opens the sheet through CategoryClickListener.
        sortByListLayout.setOnClickListener(new SortOverlayClickListener(this));
        sortTextView.setOnClickListener(new CategoryClickListener(this, 2));
    }

    /**
     * Creates a new adapter over the current products and clears collectionHandle and
     * searchOffset. This makes refreshContent's load start from the first page with the current
     * sortKey.
     */
    public final void resetAdapter() {
        adapter = new Theme7ItemListAdapter(getCurrentContext(), products, from);
        collectionHandle = null;
        searchOffset = 0;
        refreshContent();
    }

    @Override
    public void reload() {
        resetAdapter();
    }

    /** Loads this collection's products with the current sort; fromStart drops the loaded pages first. */
    public final void loadCategory(String categoryId, boolean fromStart) {
        // The category id is stored so later loads and refreshes use it. When fromStart is true,
        // the paging state is cleared and freshLoad is set before loading.
        this.categoryId = categoryId;
        if (fromStart) {
            collectionHandle = null;
            searchOffset = 0;
            freshLoad = true;
        }
        loadCollectionProducts();
    }

    /**
     * The progress bar is shown before the asynchronous query starts. The context must be an
     * Activity for the cast to work.
     */
    public final void loadProducts() {
        progressBar.setVisibility(View.VISIBLE);

        AppStartManager.queryProducts((Activity) getCurrentContext(),
                collectionHandle, sortKey, createLoadCallback(), null);
    }

    public final void loadCollectionProducts() {
        progressBar.setVisibility(View.VISIBLE);

        AppStartManager.queryCollectionProducts((Activity) getCurrentContext(),
                collectionHandle, categoryId, createLoadCallback(), sortKey, null);
    }

    /**
     * The hosting activity must implement SearchHost. The search passes searchOffset and
     * collectionHandle so results can be fetched page by page.
     */
    public final void loadSearchResults() {
        progressBar.setVisibility(View.VISIBLE);

        ((SearchHost) getActivity()).searchProducts(searchOffset,
                collectionHandle, sortKey, createLoadCallback());
    }

    /**
     * Every loader gets a new callback bound to this fragment. Results from the catalog,
     * collection and search queries all return through it.
     */
    public ProductLoadCallback createLoadCallback() {
        return new ProductListCallback(this);
    }

}
