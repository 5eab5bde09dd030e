package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.LiveConfigActivity;

import app.checkout.ProductRepository;
import app.handlers.CustomerLoginTest;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen of a logged-in customer: details, phone and orders from the shop, and the logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheCustomerAndOrdersAndTheLogoutClearsTheCustomer() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        CustomerLoginTest.logIn("anna.berg@example.com", "harbour-anna");

        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonProfileFragment profile = new CommonProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        CustomerLoginTest.waitFor(() -> profile.ordersText.getText().length() > 0);

        assertEquals("Anna Berg", profile.nameText.getText().toString());
        assertEquals("anna.berg@example.com", profile.emailText.getText().toString());
        assertEquals("#1001\n2 × Sailor Shirt - S", profile.ordersText.getText().toString());
        CommonEditProfileFragment phone = (CommonEditProfileFragment) profile.getChildFragmentManager().findFragmentById(com.belrito.base.R.id.editProfileContainer);
        assertEquals("+49", phone.phoneTextView.getText().toString());
        assertEquals("15112345678", phone.phoneEditText.getText().toString());

        profile.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomerLoginTest.waitFor(() -> profile.nameText.getText().length() == 0);

        assertNull(ProductRepository.getCurrentCustomer(realm));
        assertFalse(BelritoApplication.instance.isCustomerLoggedIn());
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        assertEquals("", profile.nameText.getText().toString());
        assertTrue(profile.ordersText.getText().toString().isEmpty());
    }

    /** The previewer's live-settings screen: confirmed, it switches to the stored live configuration and closes. */
    @Test
    public void theLiveConfigScreenSwitchesBackWhenConfirmed() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        models.AppConfig live = realm.copyToRealmOrUpdate(new models.AppConfig());
        realm.commitTransaction();
        BelritoApplication.instance.cachedShopConfig = null;
        LiveConfigActivity screen = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        screen.findViewById(com.belrito.base.R.id.liveConfigBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomerLoginTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(live, BelritoApplication.instance.cachedShopConfig);
    }
}
