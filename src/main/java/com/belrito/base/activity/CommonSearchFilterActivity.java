package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;
import app.dispatch.ClickDispatcher;
import app.handlers.AppStartManager;
import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;
import io.realm.Realm;
import models.Category;
import models.Settings;
import models.SortOption;
import search.SearchHost;
import searching.SearchTermEvent;

/**
 * The search screen ("cornerType", "from", "scan_result" extras): the search box, the filter
 * button and the result list, searched in the shop's products with the list's filters.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements SearchHost {
    /** The collections offered as search filters, by title. */
    public final ArrayList<Category> filterItems = new ArrayList<>();
    public SearchView searchView;
    public Theme7CategoryFragment listFragment;
    /** The text searched for; with no text and no filter the list stays empty. */
    public String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        String scanned = bundle.getString("scan_result");
        if (!TextUtils.isEmpty(scanned)) {
            query = scanned;
        }
        searchView = findViewById(R.id.searchView);
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                search(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
        findViewById(R.id.filterBtn).setOnClickListener(new ClickDispatcher(this));
        Bundle args = new Bundle();
        args.putString("from", "SEARCH");
        listFragment = new Theme7CategoryFragment();
        listFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.searchContent, listFragment).commitNow();
        Settings settings = ProductRepository.getSearchSettings(Realm.getDefaultInstance());
        if (settings != null) {
            List<String> ids = settings.getCollectionIds();
            ShopifyApi.fetchCollectionsInBatches(ids == null ? null : new ArrayList<>(ids), new CallbackDispatcher(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().post(new SearchTermEvent(query)); // the list's empty state names the text
    }

    /** Lists the products for text from the first page; the empty state names the text. */
    public void search(String text) {
        query = text == null ? "" : text.trim();
        EventBus.getDefault().post(new SearchTermEvent(query));
        listFragment.reload();
    }

    @Override
    public void searchProducts(int offset, String cursor, SortOption sortOption, ProductLoadCallback callback) {
        if (query.isEmpty() && !listFragment.isFilterApplied()) {
            callback.onProductsLoaded(new ArrayList(), null, 0, false);
            return;
        }
        AppStartManager.searchProducts(this, query, null, listFragment.filters, cursor, sortOption, callback, null);
    }

    /** Opens the filters for the search's products; the chosen ones come back to the list. */
    public void openFilters() {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        intent.putExtra("from", "search");
        intent.putStringArrayListExtra("filters", listFragment.filters);
        listFragment.startActivityForResult(intent, BaseListFragment.FILTER_REQUEST);
    }
}
