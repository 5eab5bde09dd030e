package categorylisteners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.util.AppUtils;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/**
 * Kind 0 closes the sort sheet, kind 1 is the empty state's "start browsing" button (back to the
 * home screen), and kind 2, the sort text, opens or closes the sort sheet.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final Theme7CategoryFragment fragment;
    public final int kind;

    public CategoryClickListener(Theme7CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.hideSortViews();
                return;
            case 1:
                Intent intent = new Intent(this.fragment.getCurrentContext(), AppUtils.getActivityClass(AppUtils.getHomeScreenType(), true));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.fragment.startActivity(intent);
                return;
            default:
                if (this.fragment.sortByListLayout.getVisibility() == View.VISIBLE) {
                    this.fragment.hideSortViews();
                } else {
                    this.fragment.showSortViews();
                }
        }
    }
}
