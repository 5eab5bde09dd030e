/*
 * Starts the next page load of the theme 7 category list as it is scrolled down. Positions come
 * from the fragment's grid layout manager, and the fragment's isLoading and hasNextPage flags
 * guard each load.
 */
package categorylisteners;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** Loads the next page when the list is scrolled to its last item and more pages exist. */
public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final Theme7CategoryFragment fragment;

    public CategoryScrollListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        Theme7CategoryFragment f = this.fragment;
        // Upward or zero scrolls and a missing layout manager skip the check.
        if (dy <= 0 || f.gridLayoutManager == null) {
            return;
        }
        f.visibleItemCount = f.gridLayoutManager.getChildCount();
        f.totalItemCount = f.gridLayoutManager.getItemCount();
        f.pastVisibleItems = f.gridLayoutManager.findFirstVisibleItemPosition();
        // Loads only once the last item shows: for example, 6 visible items from position 14 give
        // 20, which is not below 20 items, so a load starts.
        if (f.isLoading || !f.hasNextPage || f.visibleItemCount + f.pastVisibleItems < f.totalItemCount) {
            return;
        }
        // Set before the load call so that later scroll events fail the isLoading check above and
        // do not start a second load.
        f.isLoading = true;
        // Search results take priority over a category id; with neither, the plain product list is
        // paged.
        if ("SEARCH".equals(f.from)) {
            f.loadSearchResults();
        } else if (!TextUtils.isEmpty(f.categoryId)) {
            f.loadCollectionProducts();
        } else {
            f.loadProducts();
        }
    }
}
