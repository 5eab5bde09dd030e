/*
 * Runnable that updates the currency label of Theme7MainTabbarActivity and then closes a dialog.
 * With kind 0 it only schedules a kind 1 copy of itself 500 ms later. Any other kind fills in or
 * hides the currency label, posts a RefreshEvent on the default EventBus and dismisses the dialog.
 */
package ui.theme7.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import app.checkout.ProductRepository;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

import themeres.StringIds;
import themeres.ViewIds;

import io.realm.Realm;

public final class CurrencyDisplayTask implements Runnable {
    public final int kind;
    public final Theme7MainTabbarActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // new Handler() binds to the current thread's looper, so kind 0 must run on a
                // looper thread such as the main thread; the delayed copy reuses the same activity
                // and dialog.
                new Handler().postDelayed(new CurrencyDisplayTask(this.activity, this.dialog, 1), 500L);
                return;
        }
        BelritoTextView currencyLabel = activity.findViewById(ViewIds.currencyTv);
        // The currency chooser is only shown when more than one currency is available
        if (ProductRepository.getConfig(Realm.getDefaultInstance()).isMultiCurrencyEnabled() && BelritoApplication.instance.currencies != null && BelritoApplication.instance.currencies.size() > 1) {
            // The text color comes from the first menu item, so menuItems must not be empty here,
            // and this branch expects the currency label view to exist.
            currencyLabel.setTextColor(Color.parseColor(activity.menuItems.get(0).getTextColor()));
            currencyLabel.applyFont(activity.getContext(), AppUtils.getFont(activity.getContext(), FontStyle.DEFAULT.toString()));
            // Produces "<locale display name>, <currency code> | <change text>", for example
            // "<name>, USD | <change text>".
            currencyLabel.setText(AppUtils.getDisplayName(AppUtils.getSelectedLocale(activity.getContext())) + ", " + BelritoApplication.instance.getCurrentCurrency().code + " | " + activity.getString(StringIds.multi_currency_text_change));
            currencyLabel.setOnClickListener(new CurrencyChooserClickListener(activity));
        } else if (currencyLabel != null) {
            // The hidden label takes no layout space.
            currencyLabel.setVisibility(View.GONE);
        }
        // The event is posted and the dialog dismissed whether the label was filled in or hidden.
        EventBus.getDefault().post(new RefreshEvent());
        dialog.dismiss();
    }

    public CurrencyDisplayTask(Theme7MainTabbarActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
