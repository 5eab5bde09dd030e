/*
 * Shows a product's rating summary and a paged, sortable list of its reviews. onCreate fills the
 * header from the serialized summary, builds the sort chooser from the application's reviewSorts
 * and asks for page 0. sortBy starts over with a new sort, and loadNextPage asks for the following
 * page. Each answer is moved to the UI thread into showPage, which appends reviews to the adapter.
 * The fields page, loading, lastPage and generation keep one request going at a time and drop
 * answers meant for an old sort.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.handlers.ProductReviewCallback;
import app.handlers.ResultCallback;
import app.tasks.CallbackTask;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import models.ReviewSortOption;
import models.ReviewSummary;

/**
 * A product's reviews ("productId", "rating_summary" extras): the summary at the top, a sort
 * chooser filled from the sort options loaded at start, and the reviews page by page in that sort.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public ReviewListAdapter adapter;
    public Spinner sortSpinner;
    /**
     * Parallel to the spinner's labels: position n in the spinner is sorts.get(n).
     */
    public final List<ReviewSortOption> sorts = new ArrayList<>();
    public ReviewSortOption sortKey;
    public int page;
    public boolean loading;
    public boolean lastPage;
    /** Raised by each new sort, so that a page of the sort before is dropped. */
    private int generation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        ReviewSummary summary = (ReviewSummary) getIntent().getSerializableExtra("rating_summary");
        if (summary != null) {
            ((MaterialRatingBar) findViewById(R.id.reviewListRating)).setRating(summary.averageRating);
            ((BelritoTextView) findViewById(R.id.reviewListCount)).setText(getString(R.string.review_list_count,
                    summary.averageRating, summary.reviewCount == null ? 0L : summary.reviewCount));
        }
        adapter = new ReviewListAdapter(this, productId);
        RecyclerView list = findViewById(R.id.reviewRecycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        List<String> labels = new ArrayList<>();
        if (BelritoApplication.instance.reviewSorts != null) {
            for (Object sort : BelritoApplication.instance.reviewSorts) {
                sorts.add((ReviewSortOption) sort);
                String name = sort.toString().replace('_', ' ').toLowerCase(Locale.ROOT);
                // A label is the option's text with underscores as spaces, lower-cased, then its
                // first letter capitalised: TOP_RATED becomes "Top rated".
                labels.add(name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1));
            }
        }
        // The first option is the starting sort; with none, the spinner is hidden and reviews are
        // asked for with no sort name.
        sortKey = sorts.isEmpty() ? null : sorts.get(0);
        sortSpinner = findViewById(R.id.reviewSortSpinner);
        sortSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        sortSpinner.setVisibility(sorts.isEmpty() ? View.GONE : View.VISIBLE);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared by reference, so choosing the sort already in use, including the
                // spinner's first selection of position 0, does not reload the list.
                if (sorts.get(position) != sortKey) {
                    sortBy(sorts.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadPage(0);
    }

    /** Shows the reviews again from the first page, in the given order. */
    public void sortBy(ReviewSortOption option) {
        sortKey = option;
        // showPage drops any answer whose captured generation differs, so a late page of the old
        // sort never lands in the new list.
        generation++;
        lastPage = false;
        adapter.reviews.clear();
        adapter.notifyDataSetChanged();
        loadPage(0);
    }

    /** Asks for the page after the last one shown, unless one is on its way or the last was empty. */
    public void loadNextPage() {
        // loading keeps at most one page request going; lastPage stops paging after an empty or
        // failed page.
        if (!loading && !lastPage) {
            loadPage(page + 1);
        }
    }

    private void loadPage(final int number) {
        loading = true;
        final int asked = generation;
        // showPage changes the adapter, so the answer is moved to the UI thread before it is
        // handled.
        ResultCallback shown = (success, data) -> runOnUiThread(() -> showPage(asked, number, success, data));
        String requestId = UUID.randomUUID().toString();
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            // Each page request gets a fresh id, sent as a header on the application's API client
            // and handed to the callback along with the page and sort.
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.getProductReviewsAsync(productId, number, sortKey == null ? null : sortKey.name,
                    new ProductReviewCallback(productId, number, sortKey, requestId, shown));
        } catch (Exception e) {
            // A request that cannot be started is reported as a failure through the same path,
            // which clears loading and ends paging.
            shown.deliver(false);
        }
    }

    @SuppressWarnings("unchecked")
    private void showPage(int asked, int number, boolean success, Object[] data) {
        // Stale answer: loading is left alone because the newer sort's request has set it.
        if (asked != generation) {
            return;
        }
        loading = false;
        if (!success) {
            lastPage = true;
            new CallbackTask(adapter).run();
            return;
        }
        List<ProductReview> reviews = (List<ProductReview>) data[0];
        // page moves forward even when the page is empty, and lastPage then keeps loadNextPage
        // from asking again.
        page = number;
        if (reviews.isEmpty()) {
            lastPage = true;
            return;
        }
        // New rows go after the existing ones: with 20 reviews shown and 10 arriving, rows 20 to
        // 29 are inserted.
        int start = adapter.reviews.size();
        adapter.reviews.addAll(reviews);
        adapter.notifyItemRangeInserted(start, reviews.size());
    }
}
