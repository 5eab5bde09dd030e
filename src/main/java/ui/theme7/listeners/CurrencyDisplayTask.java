package ui.theme7.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;

import com.belrito.BelritoApplication;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import app.checkout.ProductRepository;

import org.greenrobot.eventbus.EventBus;

import models.MenuItem;

import events.RefreshEvent;

import themeres.StringIds;
import themeres.ViewIds;

import io.realm.Realm;

/**
 * Same two-phase pattern as DialogDismissTask. Kind 0 waits 500 ms, then kind 1 updates the
 * currency label and dismisses the dialog.
 */
public final class CurrencyDisplayTask implements Runnable {
    public final int kind;
    public final Theme7MainTabbarActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Theme7MainTabbarActivity theme7MainTabbarActivity = this.activity;
                Handler handler = new Handler();
                CurrencyDisplayTask currencyDisplayTask = new CurrencyDisplayTask(theme7MainTabbarActivity, this.dialog, 1);
                handler.postDelayed(currencyDisplayTask, 500L);
                return;
        }
        Theme7MainTabbarActivity theme7MainTabbarActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        BelritoTextView view = (BelritoTextView)theme7MainTabbarActivity.findViewById(ViewIds.currencyTv);
        // The currency chooser is only shown when more than one currency is available
        if (ProductRepository.getConfig(Realm.getDefaultInstance()).isMultiCurrencyEnabled() && BelritoApplication.instance.currencies != null && BelritoApplication.instance.currencies.size() > 1) {
            // The first menu item's text color must be a string Color.parseColor accepts;
            // otherwise it throws IllegalArgumentException.
            view.setTextColor(Color.parseColor(((MenuItem)theme7MainTabbarActivity.menuItems.get(0)).getTextColor()));
            view.applyFont(theme7MainTabbarActivity.getContext(), AppUtils.getFont(theme7MainTabbarActivity.getContext(), FontStyle.DEFAULT.toString()));
            // The label reads "<locale display name>, <currency code> | <change text>", for
            // example "…, EUR | …".
            view.setText(AppUtils.getDisplayName(AppUtils.getSelectedLocale(theme7MainTabbarActivity.getContext())) + ", " + BelritoApplication.instance.getCurrentCurrency().code + " | " + theme7MainTabbarActivity.getString(StringIds.multi_currency_text_change));
            view.setOnClickListener(new CurrencyChooserClickListener(theme7MainTabbarActivity));
        } else if (view != null) {
            // 8 is View.GONE, so the hidden label takes no layout space.
            view.setVisibility(8);
        }
        // The event and the dismissal happen whichever branch ran above.
        EventBus.getDefault().post(new RefreshEvent());
        alertDialog.dismiss();
    }

    public CurrencyDisplayTask(Theme7MainTabbarActivity theme7MainTabbarActivity, AlertDialog alertDialog, int n) {
        this.kind = n;
        this.activity = theme7MainTabbarActivity;
        this.dialog = alertDialog;
    }
}
