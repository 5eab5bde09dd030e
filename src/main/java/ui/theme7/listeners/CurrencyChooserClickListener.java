/*
 * On click, opens CommonChooseCurrencyActivity with startActivityForResult, tagged with
 * Theme7MainTabbarActivity.CURRENCY_REQUEST, the request code Android hands back to that
 * activity's onActivityResult.
 */
package ui.theme7.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

public class CurrencyChooserClickListener
implements View.OnClickListener {
    public final Theme7MainTabbarActivity activity;

    public CurrencyChooserClickListener(Theme7MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getContext(), CommonChooseCurrencyActivity.class);
        this.activity.startActivityForResult(intent, Theme7MainTabbarActivity.CURRENCY_REQUEST);
    }
}
