/*
 * Static helpers over either a passed Realm or the default one. Every write goes through write,
 * which opens its own transaction and commits it even if the change throws. Settings is kept as a
 * single row: saveSettings replaces it, and the setters create it on demand through settings.
 * Lookups of customer, favourites, products and settings go through ProductRepository.
 */
package helpers;

import android.content.Context;

import app.checkout.ProductRepository;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.swagger.client.model.InitialDataConfigDto;
import model.Product;
import models.AppConfig;
import models.Customer;
import models.Settings;
import models.ShopSettings;
import v7.Integration;

import java.util.ArrayList;
import java.util.List;

/** Store reads and writes of the start-up: configuration, shop settings, the customer, favourites. */
public final class DbHelper {

    private DbHelper() {
    }

    public static Customer getCurrentUser(Realm realm) {
        return ProductRepository.getCurrentCustomer(realm);
    }

    public static AppConfig getAppConfig(Realm realm) {
        // findFirst gives null when no AppConfig row is stored yet.
        return realm.where(AppConfig.class).findFirst();
    }

    public static ShopSettings getShopSettings(Realm realm) {
        return realm.where(ShopSettings.class).findFirst();
    }

    public static RealmResults<Product> getFavorites(Realm realm) {
        return ProductRepository.getFavoriteProducts(realm);
    }

    public static Product getProduct(String id) {
        // Reads from the default instance, not a passed one.
        return ProductRepository.findProductById(Realm.getDefaultInstance(), id);
    }

    /** The app has one settings row: these replace whatever was stored. */
    public static void saveSettings(Settings settings) {
        Realm realm = Realm.getDefaultInstance();
        // Delete first, then copy, so the store keeps one row: with two stored rows, both go and
        // one is written.
        write(realm, () -> {
            for (Settings stored : realm.where(Settings.class).findAll()) {
                stored.deleteFromRealm();
            }
            realm.copyToRealmOrUpdate(settings);
        });
    }

    /**
     * Stores the settings of the initial data with the app id and the chat switch that screens
     * read from them, and the shop's integrations.
     */
    public static void saveSettings(InitialDataConfigDto initialData) {
        Settings settings = StartDataMapper.mapSettings(initialData.getSettings());
        settings.appId = initialData.getApplication().getAppId();
        // A null chat flag counts as off, since only Boolean.TRUE passes.
        settings.feedbackEnabled = Boolean.TRUE.equals(initialData.getApplication().getChatEnabled());
        saveSettings(settings);
        Realm realm = Realm.getDefaultInstance();
        // Integrations go in a second transaction after the settings; a null list writes none.
        if (initialData.getIntegrations() != null) {
            write(realm, () -> {
                for (Integration integration : initialData.getIntegrations()) {
                    realm.copyToRealmOrUpdate(integration);
                }
            });
        }
    }

    /** The shop's own language, as the language list stored it; null before that. */
    public static String getDefaultLanguage() {
        Settings settings = ProductRepository.getSettings(Realm.getDefaultInstance());
        // Null also when no settings row exists yet.
        return settings != null ? settings.defaultLanguage : null;
    }

    public static void setDefaultLanguage(String locale) {
        Realm realm = Realm.getDefaultInstance();
        // settings runs inside the transaction, so creating a missing row there is allowed.
        write(realm, () -> settings(realm).defaultLanguage = locale);
    }

    public static void setMultiLanguageEnabled(Boolean enabled) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, () -> settings(realm).multiLanguageEnabled = enabled);
    }

    /**
     * Empties the store. With keepCustomer the signed-in customer stays; with keepFavorites the
     * products marked as favourites stay.
     */
    public static void clearDatabase(Realm realm, Context context, boolean keepCustomer, boolean keepFavorites) {
        // Objects to keep are gathered before the write opens.
        List<RealmModel> kept = new ArrayList<>();
        Customer customer = getCurrentUser(realm);
        if (keepCustomer && customer != null) {
            kept.add(customer);
        }
        if (keepFavorites) {
            kept.addAll(getFavorites(realm));
        }
        write(realm, () -> {
            // deleteAll empties every stored type; the kept objects are then copied back.
            realm.deleteAll();
            for (RealmModel object : kept) {
                realm.copyToRealmOrUpdate(object);
            }
        });
    }

    private static Settings settings(Realm realm) {
        Settings settings = ProductRepository.getSettings(realm);
        if (settings == null) {
            // With no row yet, a blank Settings is stored and its managed copy returned, so field
            // assignments land in the store.
            settings = realm.copyToRealmOrUpdate(new Settings());
        }
        return settings;
    }

    private static void write(Realm realm, Runnable change) {
        // Realm does not nest transactions and beginTransaction would throw with one open, so an
        // open one is committed first, changes included.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            change.run();
        } finally {
            // Commits in finally, so a change that throws still keeps what it wrote before
            // throwing.
            realm.commitTransaction();
        }
    }
}
