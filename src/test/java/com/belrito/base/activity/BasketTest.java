/*
 * Drives the basket screen through Robolectric. Each test stores shop settings and cart lines,
 * opens the basket with openBasket, calls idle after every action, and reads the total, the line
 * rows or the latest dialog. openBasket sets the basket field that idle, total and line all read,
 * so it must run first. Two tests start a BackendServer, point the app's service URLs at it, and
 * stop it in finally.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import model.Product;
import model.ProductVariant;
import models.ShopSettings;
import theme.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The basket as the side menu opens it: its checkout made by the Storefront stand-in, and each basket action. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    /**
     * Set by openBasket and null until then, so idle, total and line fail if they run earlier.
     */
    private CommonBasketActivity basket;

    private CommonBasketActivity openBasket() throws InterruptedException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass(AppUtils.getBasketPage(), true);
        basket = (CommonBasketActivity) Robolectric.buildActivity(screen, new Intent(BelritoApplication.instance, screen)).setup().get();
        idle();
        return basket;
    }

    private void idle() throws InterruptedException {
        // The progress layout is hidden once a basket request finishes, which makes this the wait
        // after opening and after each action.
        AppStartTest.waitFor(() -> basket.progressLayout.getVisibility() == View.GONE);
    }

    private String total() {
        return basket.totalText.getText().toString();
    }

    private View line(int index, int id) {
        // index counts line rows in basketList from the top; id picks a view inside that row.
        return basket.basketList.getChildAt(index).findViewById(id);
    }

    private static void onTheShopsCheckoutDomain() {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        // Committed before any screen opens, so the basket loads against this checkout domain.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
    }

    /** A cart of two Sailor Shirts S (29.90) and a Linen Shirt M (45.00) on the shop's checkout domain, basket open. */
    private void basketOfTwoLines() throws InterruptedException {
        onTheShopsCheckoutDomain();
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/2001", 2);
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/2011", 1);
        openBasket();
        // 2 × 29.90 + 45.00 = 104.80; the tests that call this start from that total.
        assertEquals("Total: 104.80 USD", total());
    }

    @Test
    public void aProductAddedOnTheProductPageShowsInTheBasketWithTheShopsTotal() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            // Every service URL and the API client go to the same server, which finally stops even
            // if an assertion fails.
            ServiceUrls.pointAllAt(backend.baseUrl());
            BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
            // Runs the app's start from a plain host activity before any shop screen opens.
            AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
            Product tote = new Product();
            tote.setId("gid://shopify/Product/1005");
            tote.setTitle("Canvas Tote");
            tote.setPrice(19.0);
            ProductVariant variant = new ProductVariant();
            variant.setId("gid://shopify/ProductVariant/2041");
            variant.setTitle("Default Title");
            tote.getVariants().add(variant);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The product is stored with one variant, and the page below finds it through the
            // productId extra.
            realm.copyToRealmOrUpdate(tote);
            realm.commitTransaction();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> productScreen = AppUtils.getActivityClass("productDetail", true);
            Activity page = Robolectric.buildActivity(productScreen, new Intent(BelritoApplication.instance, productScreen)
                    .putExtra("productId", tote.getId()).putExtra("position", 0)).setup().get();
            // One press of plus before adding gives a quantity of 2, so the basket shows one line
            // at 2 × 19.00 = 38.00.
            page.findViewById(ViewIds.plus).performClick();
            page.findViewById(ViewIds.addtoCart).performClick();

            openBasket();
            assertEquals(1, basket.basketList.getChildCount());
            assertTrue(((TextView) line(0, R.id.lineTitle)).getText().toString().startsWith("Canvas Tote"));
            assertEquals("2", ((TextView) line(0, R.id.lineQuantity)).getText().toString());
            assertEquals("Total: 38.00 USD", total());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withWeglotOnTheLinesShowTheTranslatedTitles() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            ServiceUrls.pointAllAt(backend.baseUrl());
            models.Settings settings = new models.Settings();
            settings.defaultLanguage = "en";
            settings.weglotEnabled = true;
            helpers.DbHelper.saveSettings(settings);
            io.realm.Realm.getDefaultInstance().beginTransaction(); // the shop's Weglot key, as the start stores it
            io.realm.Realm.getDefaultInstance().copyToRealmOrUpdate(new com.google.gson.Gson().fromJson(
                    "{\"id\": \"weglot\", \"config\": [{\"key\": \"api_key\", \"value\": \"wg_demo_key\"}]}", v7.Integration.class));
            io.realm.Realm.getDefaultInstance().commitTransaction();
            // A French default locale with translation enabled makes the basket ask for French
            // titles.
            BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();
            basketOfTwoLines();
            // a title the translation stand-in knows
            basket.lineItems().get(0).responseData.put("title", "Running shoe");
            // Reloads the basket for the anonymous user so the rows are rebuilt after the title
            // was replaced.
            basket.loadBasket(BelritoApplication.instance.anonymousId, true);
            // The translated title arrives after the reload, so the wait is on the title text
            // itself rather than on the progress layout.
            AppStartTest.waitFor(() -> ((TextView) line(0, R.id.lineTitle)).getText().toString().startsWith("Chaussure de course"));
            assertTrue(((TextView) line(0, R.id.lineTitle)).getText().toString().startsWith("Chaussure de course"));
        } finally {
            // Resets the settings so translation stays off for later tests that share the store.
            helpers.DbHelper.saveSettings(new models.Settings());
            backend.stop();
        }
    }

    @Test
    public void aSoldOutLineShowsTheShopsRefusalNotAnEmptyBasket() throws Exception {
        onTheShopsCheckoutDomain();
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/2061", 1); // Bucket Hat, sold out
        openBasket();
        // The sold-out line is refused when the basket loads: the latest dialog carries the
        // out-of-stock text, and the empty-basket text stays hidden.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(basket.getString(R.string.basket_out_of_stock_content),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, basket.emptyText.getVisibility());
    }

    @Test
    public void plusAndMinusChangeTheTotalAndRemoveTakesTheLineOut() throws Exception {
        basketOfTwoLines();
        // Row 1 is the Linen Shirt: 104.80 + 45.00 = 149.80.
        line(1, R.id.linePlus).performClick();
        idle();
        assertEquals("Total: 149.80 USD", total());
        // Row 0 drops the Sailor Shirts from 2 to 1: 149.80 − 29.90 = 119.90.
        line(0, R.id.lineMinus).performClick();
        idle();
        assertEquals("Total: 119.90 USD", total());
        // Removing row 0 leaves two Linen Shirts: 2 × 45.00 = 90.00.
        line(0, R.id.lineRemove).performClick();
        idle();
        assertEquals(1, basket.basketList.getChildCount());
        assertEquals("Total: 90.00 USD", total());
        // The removed variant stays in the cart map with a count of 0 instead of being dropped.
        assertEquals(Integer.valueOf(0), BelritoApplication.instance.getCartItems().get("gid://shopify/ProductVariant/2001"));
    }

    @Test
    public void aValidDiscountCodeLowersTheTotalAndAnInvalidOneShowsTheShopsMessage() throws Exception {
        basketOfTwoLines();
        EditText code = basket.findViewById(R.id.discountEditText);
        // An unknown code is refused with the shop's own message, and the total stays at 104.80.
        code.setText("NOSUCHCODE");
        basket.findViewById(R.id.discountButton).performClick();
        idle();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        assertEquals("Unable to find a valid discount matching the code entered",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Total: 104.80 USD", total());

        code.setText("SUMMER10");
        basket.findViewById(R.id.discountButton).performClick();
        idle();
        // The valid code takes 10% off: 104.80 × 0.9 = 94.32.
        assertEquals("Total: 94.32 USD", total());
    }

    @Test
    public void aGiftCardAppliesToWhatIsLeftToPayAndCanBeRemoved() throws Exception {
        basketOfTwoLines();
        ((EditText) basket.findViewById(R.id.giftCardEditText)).setText("GIFT-2025-ABCD");
        basket.findViewById(R.id.giftCardButton).performClick();
        idle();
        // The card covers 25.00, so 104.80 − 25.00 = 79.80 is left to pay.
        assertEquals("To pay: 79.80 USD", basket.paymentDueText.getText().toString());
        LinearLayout cards = basket.findViewById(R.id.giftCardList);
        assertEquals(1, cards.getChildCount());

        ((LinearLayout) cards.getChildAt(0)).getChildAt(1).performClick();
        // A card row's second child is its remove control; removing the only card hides the amount
        // due and leaves the total at 104.80.
        idle();
        assertEquals(0, cards.getChildCount());
        assertEquals(View.GONE, basket.paymentDueText.getVisibility());
        assertEquals("Total: 104.80 USD", total());
    }
}
