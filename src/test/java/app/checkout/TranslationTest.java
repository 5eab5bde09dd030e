package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.DbHelper;
import io.realm.Realm;
import model.Product;
import models.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Product texts go to the translation service that the stored settings switch on, into the app's language. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void weglotTranslatesTheProductsIntoTheSelectedLanguageBeforeTheyAreStored() throws Exception {
        Settings settings = new Settings();
        settings.defaultLanguage = "en";
        settings.weglotEnabled = true;
        DbHelper.saveSettings(settings);
        Realm.getDefaultInstance().beginTransaction(); // the shop's Weglot key, as the start stores it
        Realm.getDefaultInstance().copyToRealmOrUpdate(new com.google.gson.Gson().fromJson(
                "{\"id\": \"weglot\", \"config\": [{\"key\": \"api_key\", \"value\": \"wg_demo_key\"}]}", v7.Integration.class));
        Realm.getDefaultInstance().commitTransaction();
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();
        Product product = new Product();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Running shoe");

        List<Object> delivered = new ArrayList<>();
        ProductRepository.saveProducts(new ArrayList<>(List.of(product)), (ok, data) -> delivered.add(data[0]));
        for (int i = 0; i < 200 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("Chaussure de course", ((Product) ((List<?>) delivered.get(0)).get(0)).getTitle());
        assertEquals("Chaussure de course",
                ProductRepository.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/1001").getTitle());
    }
}
