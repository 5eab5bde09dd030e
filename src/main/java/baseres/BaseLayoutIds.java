package baseres;

import com.belrito.base.R;

/** The app's layout ids (R.layout). */
public final class BaseLayoutIds {
    private BaseLayoutIds() {
    }

    public static final int countdown_category_layout = R.layout.countdown_category_layout;
}
