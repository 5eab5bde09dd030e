package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.checkout.ProductRepository;
import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import model.ProductVariant;
import v7.Integration;
import v7.RealmMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With event tracking on, opening a product page tells Klaviyo (the stand-in) which product was viewed. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewedTrackingTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void openingAProductSendsProductViewedWithTheProductsData() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        com.belrito.BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        Product product = new Product();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Running shoe");
        product.setPrice(89.0);
        product.setCurrencyCode("USD");
        ProductVariant variant = new ProductVariant();
        variant.setId("gid://shopify/ProductVariant/3001");
        variant.setTitle("Default Title");
        product.getVariants().add(variant);
        Integration klaviyo = new Integration();
        klaviyo.b("klaviyo");
        RealmList<RealmMap> config = new RealmList<>();
        config.add(new Gson().fromJson("{\"key\": \"publicKey\", \"value\": \"pk_demo\"}", RealmMap.class));
        klaviyo.V(config);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        realm.copyToRealmOrUpdate(klaviyo);
        ProductRepository.getSettings(realm).eventTrackingEnabled = true; // a shop with event tracking on
        realm.commitTransaction();
        backend.trackedEvents().clear();

        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", product.getId());
        Robolectric.buildActivity(screen, intent).setup();
        AppStartTest.waitFor(() -> !backend.trackedEvents().isEmpty());

        assertEquals(1, backend.trackedEvents().size());
        JsonObject event = backend.trackedEvents().get(0);
        assertEquals("Product Viewed", event.get("event").getAsString());
        assertEquals("pk_demo", event.get("token").getAsString());
        JsonObject properties = event.getAsJsonObject("properties");
        assertEquals("gid://shopify/Product/1001", properties.get("ProductID").getAsString());
        assertEquals("Running shoe", properties.get("ProductName").getAsString());
        assertEquals(89.0, properties.get("Price").getAsDouble(), 0.001);
    }
}
