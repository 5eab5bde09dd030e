package categorylisteners;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

import common.SortOptionListener;
import models.SortOption;

/** A choice in the lazily built sort sheet: reload with the new sort, then close the sheet. */
public final class CategorySortListener implements SortOptionListener {
    public final Theme7CategoryFragment fragment;

    public CategorySortListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortOption sortOption) {
        Theme7CategoryFragment f = this.fragment;
        f.sortKey = sortOption;
        if (f.isFilterApplied()) {
            f.applyFilter(f.progressBar, true);
        } else {
            f.resetAdapter();
        }
        f.hideSortViews();
    }
}
