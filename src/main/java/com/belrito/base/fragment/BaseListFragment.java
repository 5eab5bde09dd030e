package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;

import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;
import app.handlers.AppStartManager;
import models.SortOption;

/**
 * Base of the product list fragments: the list, its sort and paging state, the category from the
 * arguments ("categoryId") and the filters applied on it.
 */
public abstract class BaseListFragment extends Fragment {
    /** Request code of the filter screen; it answers with the chosen "filters". */
    public static final int FILTER_REQUEST = 910;
    /** The image display setting ("FILL", "SQUARE", ...), read once by the list cards. */
    public static String imageDisplayMode;
    /** Products kept between list screens; dropped when a stored product changes. */
    public static ArrayList cachedProducts;

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public BelritoTextView filterTextView;
    public String categoryId;
    public String menuId;
    public SortOption sortKey;
    public CommonSortListAdapter sortAdapter;
    /** Cursor of the last loaded product; null loads the first page. */
    public String collectionHandle;
    public int searchOffset;
    public boolean hasNextPage;
    public boolean isLoading;
    /** Set when the next loaded page replaces the list instead of extending it. */
    public boolean freshLoad;
    /** Filter values chosen on the filter screen ("tag:red", "vendor:x", ...). */
    public ArrayList<String> filters = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            filters = data.getStringArrayListExtra("filters");
            applyFilter(null, true);
        }
    }

    public Context getCurrentContext() {
        return getActivity() != null ? getActivity() : getContext();
    }

    /** The callback that takes the loaded pages; the list fragments give their own. */
    public abstract ProductLoadCallback createLoadCallback();

    /**
     * The sort choices: for all products (true) best selling, title, price up, price down, newest;
     * for a collection its own order, best selling, price up, price down, newest.
     */
    public ArrayList<SortOption> getSortOptions(boolean allProducts) {
        ArrayList<SortOption> list = new ArrayList<>();
        if (allProducts) {
            list.add(option(R.string.sort_best_selling, Storefront.ProductSortKeys.BEST_SELLING, false));
            list.add(option(R.string.sort_title, Storefront.ProductSortKeys.TITLE, false));
            list.add(option(R.string.sort_price_low, Storefront.ProductSortKeys.PRICE, false));
            list.add(option(R.string.sort_price_high, Storefront.ProductSortKeys.PRICE, true));
            list.add(option(R.string.sort_newest, Storefront.ProductSortKeys.CREATED_AT, true));
        } else {
            list.add(option(R.string.sort_featured, Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT, false));
            list.add(option(R.string.sort_best_selling, Storefront.ProductCollectionSortKeys.BEST_SELLING, false));
            list.add(option(R.string.sort_price_low, Storefront.ProductCollectionSortKeys.PRICE, false));
            list.add(option(R.string.sort_price_high, Storefront.ProductCollectionSortKeys.PRICE, true));
            list.add(option(R.string.sort_newest, Storefront.ProductCollectionSortKeys.CREATED, true));
        }
        return list;
    }

    private SortOption option(int title, Object key, boolean reverse) {
        SortOption option = new SortOption();
        option.title = getString(title);
        option.sortKey = key;
        option.reverse = reverse;
        return option;
    }

    /** A list of one collection's products (a category id was given). */
    public boolean isCategoryMode() {
        return !android.text.TextUtils.isEmpty(categoryId);
    }

    /** Loads the list again from the first page with the current sort. */
    public abstract void reload();

    /** Shows the current sort as the chosen one in the sort sheet. */
    public void refresh() {
        if (sortAdapter != null) {
            sortAdapter.selected = sortKey;
            sortAdapter.notifyDataSetChanged();
        }
    }

    public boolean isFilterApplied() {
        return filters != null && !filters.isEmpty();
    }

    /** Searches the list's products with the chosen filters and sort, from the first page when reset. */
    public void applyFilter(ShopneyProgressBar progressBar, boolean reset) {
        if (reset) {
            collectionHandle = null;
            searchOffset = 0;
            freshLoad = true;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof search.SearchHost) { // a search list: its screen searches the text with the filters
            reload();
            return;
        }
        AppStartManager.searchProducts((Activity) getCurrentContext(), "", null, filters, collectionHandle, sortKey, createLoadCallback(), null);
    }

    /** A square display mode makes the card's image as tall as it is wide. */
    public static void resizeImageView(View view) {
        if (view == null) {
            return;
        }
        if (imageDisplayMode == null) {
            imageDisplayMode = ProductRepository.getImageDisplayMode();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if ("SQUARE".equals(imageDisplayMode) && params != null && params.width > 0) {
            params.height = params.width;
            view.setLayoutParams(params);
        }
    }
}
