package overlay;

import android.view.View;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** A tap on the sort sheet's shaded area closes the sheet. */
public class SortOverlayClickListener implements View.OnClickListener {
    public final Theme7CategoryFragment fragment;

    public SortOverlayClickListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideSortViews();
    }
}
