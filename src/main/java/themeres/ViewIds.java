package themeres;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int currencyTv = R.id.currencyTv;
}
