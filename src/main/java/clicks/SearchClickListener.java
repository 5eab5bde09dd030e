package clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import searching.SearchTermEvent;

/**
 * From a list header: opens the search screen. From the no-result state: searches again for the
 * typed term on the search screen, which takes it as "scan_result" like a scanned code.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Theme7CategoryFragment fragment;
    public final SearchTermEvent event;

    public SearchClickListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
        this.event = null;
    }

    public SearchClickListener(SearchTermEvent event) {
        this.fragment = null;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment != null) {
            AppUtils.openSearch(this.fragment.getActivity());
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, CommonSearchFilterActivity.class);
        intent.putExtra("cornerType", "TYPE1");
        intent.putExtra("from", "SEARCH");
        intent.putExtra("scan_result", this.event.term);
        context.startActivity(intent);
    }
}
