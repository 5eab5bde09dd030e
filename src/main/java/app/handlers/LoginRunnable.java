package app.handlers;

import app.net.ServiceUrls;
import android.text.TextUtils;
import android.webkit.CookieManager;


import app.checkout.ProductRepository;
import app.tasks.PreferenceHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductEventData;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.SessionManager;



import java.util.Objects;

import tracking.CustomerProperties;
import tracking.EventProperties;

import models.Customer;
import models.FeatureFlags;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.extra.CustomVariables;



/**
 * Finishes a customer login once the token-create call returns. It stores the session, sends
 * analytics and then calls back.
 */
public final class LoginRunnable
implements Runnable {
    public final p8.b_2 response;
    public final p8.b_2 previousResult;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final DataCallback callback;
    /**
     * A one-element array used as an out slot, so the caller can read the customer after this
     * runs.
     */
    public final com.shopify.buy3.b_2.a3_2[] customers;
    public final String token;
    public final DateTime expiry;

    @Override
    public final void run() {
        // Any result that is not Success is cast to Failure in the else branch.
        if (response instanceof p8.b_2.b_3) {
            if (((p8.b_2.b_3) response).a.a) {
                ErrorReporter.report(query, response, "Shopify", "getCustomerAccessTokenCreate", null);
                // Only the first GraphQL error is passed to the callback.
                callback.deliver(false, ((p8.b_2.b_3) response).a.c.get(0));
            } else {
                com.shopify.buy3.b_2.p8_2 tokenCreate = (com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) response).a.b;
                if (tokenCreate != null) {
                    // Cookies are cleared before the new token is stored, so web views do not keep
                    // the previous session.
                    CookieManager.getInstance().removeAllCookies(null);
                    customers[0] = tokenCreate.o();
                    com.shopify.buy3.b_2.a3_2 customer = tokenCreate.o();
                    // The token goes both to the database and to preferences under shopifyToken.
                    // The two copies must stay in step.
                    ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(), token, expiry.toDate());
                    PreferenceHelper.putString(BelritoApplication.instance.preferences, "shopifyToken", token);
                    Objects.requireNonNull(BelritoApplication.instance);
                    BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                    if (customer != null) {
                        // Null customer fields are replaced by empty strings before they are
                        // saved.
                        AppUtils.saveCustomerInfo(customer.getId().a, customer.o() != null ? customer.o() : "",
                                customer.p() != null ? customer.p() : "", customer.n() != null ? customer.n() : "", customer.q());
                    }
                    // These requireNonNull calls make a missing singleton fail here with a
                    // NullPointerException instead of later inside the tracker.
                    Objects.requireNonNull(SessionManager.getInstance());
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(tracker);
                    AnalyticsTracker visitTracker = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(visitTracker);
                    // The visit-scope custom variables are refreshed so the next tracked request
                    // carries the customer state after login.
                    CustomVariables customVariables = new CustomVariables();
                    visitTracker.fillCustomVariables(customVariables);
                    TrackMe params = new TrackMe();
                    params.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
                    visitTracker.pendingParams = params;
                    // The tracker's shared event object is reused. Every field is overwritten and
                    // the payload is cleared, so nothing from an earlier event leaks into this
                    // one.
                    ProductEventData eventData = tracker.eventData;
                    Objects.requireNonNull(eventData);
                    eventData.action = ProductEventData.Action.LOGIN.toString();
                    eventData.source = ProductEventData.Source.APPLICATION.toString();
                    eventData.platform = "ANDROID";
                    eventData.details = null;
                    tracker.sendEvent(eventData);
                    // If the event cannot be built it stays null and is still passed to
                    // buildTrackUrl.
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        JSONObject event = null;
                        try {
                            JSONObject loginEvent = tracking.EventTracker.createEvent("Log Into Account");
                            loginEvent.put("properties", tracking.EventTracker.toJson(new EventProperties()));
                            loginEvent.put("customer_properties", tracking.EventTracker.toJson(new CustomerProperties()));
                            event = loginEvent;
                        }
                        catch (Exception exception) {
                            // the event is sent even if it could not be built
                        }
                        tracking.EventTracker.send(tracking.EventTracker.encode(event));
                        JSONObject identify = new JSONObject();
                        try {
                            identify.put("token", FeatureFlags.getIntegrationValue("klaviyo", "publicKey"));
                            identify.put("properties", tracking.EventTracker.toJson(new CustomerProperties()));
                        }
                        catch (Exception exception) {
                            // the identify call is sent with whatever fields could be set
                        }
                        // The identify payload is encoded into the query string of a GET request.
                        tracking.EventTracker.sendRequest(new StringBuilder().append(ServiceUrls.klaviyo + "/api/identify?data=")
                                .append(tracking.EventTracker.encode(identify)).toString());
                    }
                    if (FeatureFlags.isEventTrackingEnabled()) {
                        Objects.requireNonNull(AnalyticsTracker.getInstance());
                        if (FeatureFlags.isEventTrackingEnabled()) {
                            Customer storedCustomer = ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance());
                            // The numeric form of the stored Shopify id is used both as the A/B
                            // test user id and as the analytics identity.
                            if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getShopifyId())) {
                                analytics.EventTracker.setUserId(String.valueOf(AppUtils.getNumericId(new s8.e_2(storedCustomer.getShopifyId()))));
                                AnalyticsTracker.getInstance()
                                        .identifyUser(String.valueOf(AppUtils.getNumericId(new s8.e_2(storedCustomer.getShopifyId()))),
                                        ProductEventData.Action.LOGIN.toString());
                            }
                        }
                    }
                    // The callback receives the token, the customer (which may be null) and the
                    // expiry as a Date, in that order.
                    callback.deliver(true, token, customer, expiry.toDate());
                } else {
                    // No data and no errors: the login cannot go on.
                    callback.deliver(false);
                }
            }
        } else {
            ErrorReporter.report(query, response, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.deliver(false, ((p8.b_2.a_2) response).a);
        }
    }

    public LoginRunnable(p8.b_2 response, p8.b_2 previousResult, com.shopify.buy3.b_2.q8_2 query, DataCallback callback, com.shopify.buy3.b_2.a3_2[] customers, String token, DateTime expiry) {
        this.response = response;
        this.previousResult = previousResult;
        this.query = query;
        this.callback = callback;
        this.customers = customers;
        this.token = token;
        this.expiry = expiry;
    }
}
