/*
 * Controls navigation in the showcase activity's WebView, sending store links to native screens
 * when native navigation is set in stored settings or the activity's handleStoreLinks is true.
 * onPageStarted and shouldOverrideUrlLoading check the same routes (login, sign-up, cart,
 * products, collections, blogs), but onPageStarted uses substring tests and finishes the activity
 * for login, sign-up and cart, while shouldOverrideUrlLoading leaves it open. Product and
 * collection URLs already in activity.openedUrls fall through to the later checks. Non-network
 * URLs and app-store or map links go to an external ACTION_VIEW intent.
 */
package app.callback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.checkout.LoyaltyNavigator;
import app.checkout.ProductRepository;
import app.res.Colors;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

import java.util.Objects;

public class ShowcaseWebViewClient extends WebViewClient {

    public final CommonShowcaseUrlActivity activity;


    public ShowcaseWebViewClient(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the bar that onPageStarted shows.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Settings are read from the default Realm on each page start; for the matching app id and
        // a URL containing create-your-lip-product, camera permission is requested on API 23 and
        // above, with request code 100, if not yet granted.
        if (ProductRepository.getSettings(Realm.getDefaultInstance()).getAppId().equals("YOUR_APP_ID") && url.contains("create-your-lip-product")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
                }
            }
        }
        // Each matched route returns before super.onPageStarted, so the navigation buttons and
        // progress bar below are not updated for a URL handed to a native screen.
        if (ProductRepository.getSettings(Realm.getDefaultInstance()).isNativeNavigation() || activity.handleStoreLinks) {
            String productId;


            // Substring tests in this order, first match wins: a URL containing both /cart and
            // /blogs goes to the basket.
            if (url.contains("/account/login")) {
                LoyaltyNavigator.startLogin(activity);
                activity.finish();
                return;
            } else if (url.contains("/account/register")) {
                LoyaltyNavigator.startSignUp(activity);
                activity.finish();
                return;
            } else if (url.contains("/cart")) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
                Class<?> className = AppUtils.getActivityClass("basket", false);
                activity.startActivity(new Intent(activity, className));
                activity.finish();
                return;
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "products") && !activity.openedUrls.contains(url)) {
                productId = Uri.parse(url).getLastPathSegment();

                LoyaltyNavigator.openProduct(activity, productId, url, activity.openedUrls, activity.webView, true);
                return;
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.openedUrls.contains(url)) {
                productId = Uri.parse(url).getLastPathSegment();
                LoyaltyNavigator.openCategory(activity, productId,
                        url, activity.openedUrls, activity.webView, true);
                return;
            } else if (url.contains("/blogs")) {
                AppUtils.openBlogUrl(Uri.parse(url), activity, true);
                return;
            }

        }
        super.onPageStarted(view, url, favicon);
        // Back and forward buttons get color_26 when history exists in that direction and
        // base_selected when not; the navigation bar is shown if either direction is available.
        if (activity.webView.canGoBack()) {
            activity.showNavigationBar();
            activity.backButton.setColorFilter(ContextCompat.getColor(activity, Colors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            activity.backButton.setColorFilter(ContextCompat.getColor(activity, Colors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (activity.webView.canGoForward()) {
            activity.showNavigationBar();
            activity.forwardButton.setColorFilter(ContextCompat.getColor(activity, Colors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            activity.forwardButton.setColorFilter(ContextCompat.getColor(activity, Colors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        activity.progressBar.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only network URLs that are not app-store or map links stay in this branch; everything
        // else goes to the system below.
        if (URLUtil.isNetworkUrl(request.getUrl().toString()) && !request.getUrl().toString().startsWith("https://play.google.com/") && !request.getUrl().toString().startsWith("https://maps.app.goo") && !request.getUrl().toString().startsWith("https://maps.google.com")) {
            if (ProductRepository.getSettings(Realm.getDefaultInstance()).isNativeNavigation() || activity.handleStoreLinks) {
                String productId;
                // /cart/add is tested before /cart, and a match returns true with nothing else
                // done, so the WebView does not load it.
                if (UrlPathMatcher.matches(request, "/cart/add")) {
                    return true;
                } else if (AppUtils.hasPathSegment(request.getUrl(), "products") && !UrlListMatcher.isListed(request, activity.openedUrls)) {
                    productId = request.getUrl().getLastPathSegment();

                    LoyaltyNavigator.openProduct(activity, productId,
                            request.getUrl().toString(),
                            activity.openedUrls, activity.webView, false);
                    return true;
                } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !UrlListMatcher.isListed(request, activity.openedUrls)) {
                    productId = request.getUrl().getLastPathSegment();
                    LoyaltyNavigator.openCategory(activity, productId,
                            request.getUrl().toString(),
                            activity.openedUrls, activity.webView, false);
                    return true;
                } else if (UrlPathMatcher.matches(request, "/account/login")) {
                    LoyaltyNavigator.startLogin(activity);
                    return true;
                } else if (UrlPathMatcher.matches(request, "/account/register")) {
                    LoyaltyNavigator.startSignUp(activity);
                    return true;
                } else if (UrlPathMatcher.matches(request, "/cart")) {
                    // Unlike onPageStarted, the cart, login and sign-up routes here leave the
                    // activity running.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
                    Class<?> className = AppUtils.getActivityClass("basket", false);
                    activity.startActivity(new Intent(activity, className));
                    return true;
                } else if (UrlPathMatcher.matches(request, "/blogs")) {
                    AppUtils.openBlogUrl(request.getUrl(), activity, false);
                    return true;
                }
            }
            // URLs matching no route fall back to the superclass result and load in the WebView.
            return super.shouldOverrideUrlLoading(view, request);
        } else {
            Uri url = request.getUrl();
            Objects.requireNonNull(activity);
            // The exception is swallowed and true is returned anyway, so a link with no app to
            // handle it is neither opened nor loaded in the WebView.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                activity.startActivity(intent);
            } catch (Exception unused) {
            }
            return true;
        }
    }


}
