/*
 * Copies fourteen R.id ids into static int constants named as their R.id fields; the private
 * constructor means only the static fields are used.
 */
package theme7res;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int filterTv = R.id.filterTv;
    /**
     * noProductBtn, noProductInfoTv, noProductIv, noProductLayout and noProductTv are five
     * distinct ids.
     */
    public static final int noProductBtn = R.id.noProductBtn;
    public static final int noProductInfoTv = R.id.noProductInfoTv;
    public static final int noProductIv = R.id.noProductIv;
    public static final int noProductLayout = R.id.noProductLayout;
    public static final int noProductTv = R.id.noProductTv;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rootLy = R.id.rootLy;
    public static final int searchTv = R.id.searchTv;
    /**
     * search_and_sort_alpha_view is the only underscore-style name in this class.
     */
    public static final int search_and_sort_alpha_view = R.id.search_and_sort_alpha_view;
    public static final int sortByListLy = R.id.sortByListLy;
    public static final int sortRv = R.id.sortRv;
    public static final int sortTv = R.id.sortTv;
}
