package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.checkout.ProductRepository;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

/**
 * Mode 0 returns to the basket page and closes checkout. Other modes open the current page in an
 * outside app.
 */
public final class CheckoutBrowserClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public CheckoutBrowserClickListener(CommonWebCheckoutActivity commonWebCheckoutActivity, int mode) {
        this.mode = mode;
        activity = commonWebCheckoutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonWebCheckoutActivity commonWebCheckoutActivity = this.activity;
                Intent intent = new Intent(commonWebCheckoutActivity, AppUtils.getActivityClass(AppUtils.getBasketPage(), true));
                // Passes "review" when a checkout is still stored, otherwise "order".
                intent.putExtra("from", ProductRepository.findCheckout(Realm.getDefaultInstance()) != null ? "review" : "order");
                commonWebCheckoutActivity.startActivity(intent);
                commonWebCheckoutActivity.finish();
                return;
            default:
                CommonWebCheckoutActivity commonWebCheckoutActivity2 = this.activity;
                // Any failure, such as no app able to view the URL, is swallowed and the click
                // does nothing.
                try {
                    commonWebCheckoutActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commonWebCheckoutActivity2.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
