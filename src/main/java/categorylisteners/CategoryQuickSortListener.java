package categorylisteners;

import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import app.checkout.QuickSortListener;
import models.SortOption;

/**
 * A tap on the quick sort bar sorts the list by the option behind the highlighted button (orange 0,
 * red 3, blue 1). Calls with false only report that the sort sheet already chose.
 */
public final class CategoryQuickSortListener implements QuickSortListener {
    public final Theme7CategoryFragment fragment;

    public CategoryQuickSortListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuickSortChanged(boolean fromQuickSort) {
        Theme7CategoryFragment f = this.fragment;
        ShopneyQuickSortView view = f.quickSortView;
        if (!fromQuickSort || view == null || view.selectedOptionView == null) {
            return;
        }
        int index = view.selectedOptionView == view.orangeOptionView ? 0 : view.selectedOptionView == view.redOptionView ? 3 : 1;
        f.sortKey = (SortOption) view.getSortList().get(index);
        if (f.sortAdapter != null) {
            f.sortAdapter.selected = f.sortKey;
            f.sortAdapter.notifyDataSetChanged();
        }
        if (f.isFilterApplied()) {
            f.applyFilter(f.progressBar, true);
        } else {
            f.resetAdapter();
        }
    }
}
