/*
 * Follows the loyalty screen from guest to logged-in customer. The test authenticates against a
 * BackendServer until the application holds an auth token, clears the Realm to a guest state and
 * stores shop settings, then attaches LoyaltyLionFragment, whose WebView HTML holds an account
 * login link. Routing that link through the WebView's client must start CommonLoginActivity marked
 * as coming from loyalty. Storing a customer and returning RESULT_OK to the host then makes the
 * fragment fetch a loyalty token and reload its HTML with that token and the customer id.
 */
package com.belrito.base.fragment.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import app.handlers.AppStartTest;
import app.handlers.AuthenticateCallback;
import helpers.DbHelper;
import helpers.StartDataMapper;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import io.swagger.client.model.AuthenticateDto;
import models.Customer;
import models.ShopSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The loyalty screen: a guest's log-in link opens the loyalty log-in, and back from it the programme loads with the backend's token. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theLoyaltyLogInReturnsToTheProgrammeLoadedWithTheCustomersToken() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        AuthenticateDto dto = StartDataMapper.createAuthenticateDto("demo-shop", AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        // Authenticates through the generated client; the auth token this sets on the application
        // is waited for before anything else runs.
        new io.swagger.client.api.AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticateCallback(null, dto, "request-1"));
        AppStartTest.waitFor(() -> app.authToken != null);
        Realm realm = Realm.getDefaultInstance();
        // Clears stored data with both flags false, leaving no customer, so the fragment starts as
        // a guest.
        DbHelper.clearDatabase(realm, app, false, false); // a guest
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoyaltyLionFragment loyalty = new LoyaltyLionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loyalty).commitNow();
        // A guest's HTML contains the login path; the HTML is also the failure message.
        assertTrue(shown(loyalty), shown(loyalty).contains("/account/login"));

        // Calls the WebView client directly, as a tap on the link would, with the request built by
        // request().
        shadowOf(loyalty.webView).getWebViewClient().shouldOverrideUrlLoading(loyalty.webView,
                request("https://harbour-outfitters.myshopify.com/account/login"));
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("loyalty", login.getStringExtra("from"));

        // The customer is stored before the result is delivered, so it is present when the
        // fragment reacts to the result.
        Customer customer = new Customer();
        customer.setId("gid://shopify/Customer/3001");
        customer.setEmail("ada@example.com");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
        // The progress view going GONE marks the end of the token load.
        AppStartTest.waitFor(() -> loyalty.progressView.getVisibility() == View.GONE);

        assertTrue(app.loyaltyToken != null && !app.loyaltyToken.isEmpty());
        // The token must appear in a data-token attribute of the reloaded HTML, next to the stored
        // customer's id.
        assertTrue(shown(loyalty), shown(loyalty).contains("data-token=\"" + app.loyaltyToken + "\""));
        assertTrue(shown(loyalty), shown(loyalty).contains("gid://shopify/Customer/3001"));
    }

    private static String shown(LoyaltyLionFragment loyalty) {
        // Called only after the fragment has loaded HTML; with nothing loaded
        // getLastLoadDataWithBaseURL would return null.
        return shadowOf(loyalty.webView).getLastLoadDataWithBaseURL().data;
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET from a user gesture, not a redirect, to the given url, with null
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
