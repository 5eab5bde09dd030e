package adapters;

import com.belrito.base.fragment.BaseListFragment;

/** The sort choice of a product list fragment; MainThreadTask applies a chosen option to the fragment. */
public class SortOptionAdapter {
    public final BaseListFragment fragment;

    public SortOptionAdapter(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
