package a2;

import android.view.View;

import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.List;

/**
 * Puts one loaded page of products into the category list on the UI thread: hides the loading
 * views, appends the page, attaches the list's adapter and keeps the cursor for the next page.
 */
public final class CategoryRunnable implements Runnable {
    public final Theme7CategoryFragment fragment;
    public final List products;
    public final Boolean hasNextPage;
    public final String cursor;

    public CategoryRunnable(Theme7CategoryFragment fragment, List products, Boolean hasNextPage, String cursor) {
        this.fragment = fragment;
        this.products = products;
        this.hasNextPage = hasNextPage;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        Theme7CategoryFragment f = this.fragment;
        // The fragment was destroyed while the page loaded.
        if (f.recyclerView == null || f.products == null) {
            return;
        }
        if (f.skeletonScreen != null) {
            f.skeletonScreen.hide();
            f.skeletonScreen = null;
        }
        f.progressBar.setVisibility(View.GONE);
        if (f.freshLoad) {
            f.products.clear();
            f.freshLoad = false;
        }
        if (this.products != null) {
            f.products.addAll(this.products);
            f.searchOffset += this.products.size();
        }
        f.collectionHandle = this.cursor;
        f.hasNextPage = Boolean.TRUE.equals(this.hasNextPage);
        f.isLoading = false;
        // refreshContent and resetAdapter make a new list or adapter: the shown adapter takes both.
        Theme7ItemListAdapter adapter = (Theme7ItemListAdapter) f.adapter;
        adapter.items = f.products;
        if (f.recyclerView.getAdapter() != adapter) {
            f.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (f.rootLayout != null) {
            f.rootLayout.setVisibility(View.VISIBLE);
        }
        f.noProductLayout.setVisibility(f.products.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
