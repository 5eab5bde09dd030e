package app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.events.CartUpdateEvent;
import app.net.CacheSetupLambda;
import app.handlers.ShopifyApi;
import app.web.RequestMatcher;
import app.callback.UrlListMatcher;

/**
 * Drives the checkout WebView: hides the progress bar, scrolls to a configured element, closes on
 * return to the cart, refreshes checkout data, and routes non-web or shop links to native screens.
 */
public class CheckoutWebViewClient extends WebViewClient {
    public static final int DEFAULT_STATE = 0;

    public boolean isLoaded = false;

    public Activity activity;

    public ShopneyProgressBar progressBar;

    /**
     * Built once from the stored shop domain; onPageStarted compares with exact equality, so a
     * query string or trailing slash does not match.
     */
    public String cartUrl = "https://" + DbQueries.getShop(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";

    // Number of scroll-to-selector injections since the last payment step
    public int scrollCount = 0;

    public boolean alipayReturning = false;

    public ArrayList<String> excludedPaths = new ArrayList<>();

    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }


    /**
     * With cart events enabled the event is posted even after loading; otherwise the runnable is
     * queued only while isLoaded is false.
     */
    public final void refreshCart() {

        if (DbQueries.getSettings(io.realm.Realm.getDefaultInstance()).isCartEventEnabled()) {
            EventBus.getDefault().post(new CartUpdateEvent());
        } else if(!isLoaded) {
            final Runnable refresh = new androidx.constraintlayout.helper.widget.RunnableDispatcher(this);
            activity.runOnUiThread(refresh);

        }
    }


    public final void loadCheckout() {
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout != null && checkout.getId() != null) {
            com.shopify.buy3.b_2.q8_2 checkoutQuery = com.shopify.buy3.b_2.b(androidx.constraintlayout.core.state.e_2.INSTANCE);
            final p8.k_2 call = BelritoApplication.instance.getGraphClient().queryGraph(checkoutQuery);
            final CacheSetupLambda callback = new CacheSetupLambda(this);
            call.enqueue(callback);
        }
    }


    /**
     * The checkout was read again after the thank-you page: the order is placed, so the order
     * screen opens in place of the checkout.
     */
    public final void onComplete() {
        activity.runOnUiThread(this::openOrderScreen);
    }


    /**
     * finish() only schedules destruction, so the activity can still start the order screen
     * afterwards; "from" is "review" in review mode, else "order".
     */
    public final void openOrderScreen() {
        activity.finish();
        BelritoBaseActivity activity = (BelritoBaseActivity) this.activity;
        String orderScreen = AppUtils.getOrderScreenName();
        Class orderActivity = AppUtils.getActivityClass(orderScreen, true);
        Intent intent = new Intent(this.activity, orderActivity);
        String extraKey = "from";
        String orderValue = (BelritoApplication.instance.reviewMode ? "review" : "order");
        intent.putExtra(extraKey, orderValue);
        activity.startActivity(intent);
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        this.progressBar.setVisibility(View.GONE);
        // Reaching the payment step resets the counter so the scroll is injected again there.
        if (url.contains("step=payment_method")) {
            this.scrollCount = 0;
        }

        if (this.scrollCount == 0) {
            String scrollSelector = DbQueries.getSettings(io.realm.Realm.getDefaultInstance()).getCheckoutScrollSelector();
            if (scrollSelector != null && !TextUtils.isEmpty(scrollSelector)) {
                if (scrollSelector.startsWith(".")) {
                    // replaceFirst takes a regex; "." matches any character, here the leading dot.
                    scrollSelector = scrollSelector.replaceFirst(".", "");
                    view.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + scrollSelector + "')[0].offsetTop);");
                } else {
                    // Removes the first "#" wherever it is, not only a leading one.
                    scrollSelector = scrollSelector.replaceFirst("#", "");
                    view.loadUrl("javascript:scrollTo(0,document.getElementById('" + scrollSelector + "').offsetTop);");
                }
                // Counted only when a selector is set; without one, every finished page rereads
                // the setting.
                this.scrollCount = this.scrollCount + 1;
            }

        }

    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

        if (url.contains("https://mclient.alipay.com")) {
            this.alipayReturning = true;
            new Handler().postDelayed(new DeferredAction(this, 0), 5000L);
        }
        // These checks are not exclusive: after finishing, checkout data is still loaded or
        // fetched below.
        if (url.equals(this.cartUrl)) {
            this.activity.finish();
        }
        if (url.contains("thank_you")) {
            loadCheckout();
        } else {
            com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
            if (checkout != null &&
                    checkout.getId() != null && !isLoaded) {
                ShopifyApi.fetchCheckoutNode(BelritoApplication.instance.currentCheckout.getId(), new MainThreadCallback(this));
            }
        }
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Like the non-network branch, this one returns true: the app takes the link, not the
        // super call.
        if (RequestMatcher.contains(request, "alipays://platformapi/startApp") && !this.alipayReturning) {
            Uri result = request.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(result);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }else if(!URLUtil.isNetworkUrl(request.getUrl().toString())){
            Uri result = request.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(result);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {

            }
            return true;
        }else if(DbQueries.getSettings(io.realm.Realm.getDefaultInstance()).isLinkInterceptionEnabled()){

            // Paths in excludedPaths stay in the WebView.
            if (AppUtils.hasPathSegment(request.getUrl(), "products") && !UrlListMatcher.isListed(request, this.excludedPaths)) {

                String productHandle = request.getUrl().getLastPathSegment();

                LoyaltyNavigator.openProduct(activity, productHandle, request.getUrl().toString(), this.excludedPaths,  null, false);
                return true;
            } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !UrlListMatcher.isListed(request, this.excludedPaths)) {
                String collectionHandle = request.getUrl().getLastPathSegment();
                LoyaltyNavigator.openCategory(activity, collectionHandle, request.getUrl().toString(), this.excludedPaths,  null, false);
                return true;

            } else if (RequestMatcher.contains(request, "/account/login")) {
                LoyaltyNavigator.startLogin(activity);
                return true;
            } else if (RequestMatcher.contains(request, "/account/register")) {
                LoyaltyNavigator.startSignUp(activity);
                return true;
            } else if (RequestMatcher.contains(request, "/blogs")) {
                AppUtils.openBlogUrl(request.getUrl(), activity, Boolean.FALSE);
                return true;
            }


        }

        return super.shouldOverrideUrlLoading(view, request);
    }

}
