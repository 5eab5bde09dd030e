/*
 * Click handler for the web checkout screen: mode 0 leaves for the basket page, passing "review"
 * as the "from" extra when a stored checkout exists and "order" otherwise, then finishes; other
 * modes open the web view's current URL in an external viewer.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.checkout.ProductRepository;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

public final class CheckoutBrowserClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public CheckoutBrowserClickListener(CommonWebCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity, AppUtils.getActivityClass(AppUtils.getBasketPage(), true));
                intent.putExtra("from", ProductRepository.findCheckout(Realm.getDefaultInstance()) != null ? "review" : "order");
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                try {
                    // Any exception from parsing or starting the view intent, such as no app
                    // handling it, is swallowed, so the click simply does nothing.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
