package app.checkout;

import androidx.annotation.Nullable;

import app.handlers.ResultCallback;
import app.handlers.ResultDispatcher;
import app.model.Article;
import app.model.Page;
import app.net.ServiceUrls;
import app.translation.TranslationItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import model.Product;
import models.FeatureFlags;
import models.Category;
import models.Customer;
import models.Settings;
import models.ShopSettings;
import models.Theme;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.shopify.buy3.Storefront;

/**
 * The app's store: reads and writes of products, collections, pages, articles, the customer and the
 * stored settings, on the default Realm. Lists are stored in one transaction and then handed on, as a
 * RealmList, to the caller's callback.
 */
public final class ProductRepository {

    private ProductRepository() {
    }

    private Realm realm;

    /** The store read through the given Realm. */
    public static ProductRepository forRealm(Realm realm) {
        ProductRepository repository = new ProductRepository();
        repository.realm = realm;
        return repository;
    }

    /** The app config as the backend last served it (the live one, not a preview). */
    public models.AppConfig getLiveConfig() {
        return realm.where(models.AppConfig.class).findFirst();
    }

    // ---- settings and shop data ----

    public static Settings getSettings(Realm realm) {
        return realm.where(Settings.class).findFirst();
    }

    /** The product waiting for the customer's review after an order; null when none. */
    public static models.ReviewCandidate getReviewCandidate(Realm realm) {
        return realm.where(models.ReviewCandidate.class).findFirst();
    }

    public static Settings getAppSettings(Realm realm) {
        return getSettings(realm);
    }

    public static Settings getConfig(Realm realm) {
        return getSettings(realm);
    }

    public static Settings getCommonSettings(Realm realm) {
        return getSettings(realm);
    }

    public static Settings getSearchSettings(Realm realm) {
        return getSettings(realm);
    }

    public static Theme getThemeConfig(Realm realm) {
        return realm.where(Theme.class).findFirst();
    }

    /** The product image layout of the theme ("SQUARE", ...), or null before a theme is stored. */
    public static String getImageDisplayMode() {
        Theme theme = getThemeConfig(Realm.getDefaultInstance());
        return theme != null ? theme.getImageDisplayMode() : null;
    }

    public static ShopSettings getShopInfo(Realm realm) {
        return realm.where(ShopSettings.class).findFirst();
    }

    public static ShopSettings getShopConfig(Realm realm) {
        return getShopInfo(realm);
    }

    // ---- customer ----

    public static Customer getCurrentCustomer(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    /** Keeps the shop's customer access token and its expiry on the stored customer. */
    public static void saveAccessToken(Realm realm, String token, Date expiry) {
        write(realm, () -> {
            Customer customer = getCurrentCustomer(realm);
            if (customer == null) {
                customer = new Customer();
            }
            customer.setAccessToken(token);
            customer.setTokenExpiry(expiry);
            realm.copyToRealmOrUpdate(customer);
        });
    }

    /** Keeps the queried customer's id and details on the one stored customer, beside its token. */
    public static void saveCustomer(Realm realm, String id, String firstName, String lastName, String email, String phone) {
        write(realm, () -> {
            Customer customer = getCurrentCustomer(realm);
            if (customer == null) {
                customer = new Customer();
            }
            customer.setId(id);
            customer.setShopifyId(id);
            customer.setFirstName(firstName);
            customer.setLastName(lastName);
            customer.setEmail(email);
            customer.setPhone(phone);
            realm.copyToRealmOrUpdate(customer);
        });
    }

    /** Forgets the stored customer and its token. */
    public static void deleteCustomer(Realm realm) {
        write(realm, () -> {
            for (Customer customer : realm.where(Customer.class).findAll()) {
                customer.deleteFromRealm();
            }
        });
    }

    // ---- products ----

    public static Product findProductById(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    public static Product findProductByHandle(Realm realm, String handle) {
        return realm.where(Product.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Product> getFavoriteProducts(Realm realm) {
        return realm.where(Product.class).equalTo("favorite", true).findAll();
    }

    public static void setFavorite(Realm realm, Product product, boolean favorite) {
        write(realm, () -> {
            product.setFavorite(favorite);
            realm.copyToRealmOrUpdate(product);
        });
    }

    public static void saveProduct(Product product) {
        store(List.of(product));
    }

    /**
     * A single product (opened by link or from a push): when the app's language needs it, its texts
     * go to LangShop (ResultDispatcher) or Weglot (ProductTranslateCallback), and it is stored and
     * handed on on the main thread (MainThreadProductCallback); otherwise it is stored and handed on
     * at once.
     */
    public static void saveProduct(Product product, ResultCallback callback) {
        if (WeglotTranslator.isEnabled()) {
            MainThreadProductCallback stored = new MainThreadProductCallback(callback, product);
            ArrayList<TranslationItem> keys = WeglotTranslator.buildProductTexts(product, 0);
            if (FeatureFlags.isLangShopEnabled()) {
                WeglotTranslator.translateWithLangShop(ServiceUrls.langShop + "/translate", keys,
                        new ResultDispatcher(keys, product, stored));
            } else {
                WeglotTranslator.translateWithWeglot(WeglotTranslator.getTranslateUrl(), keys,
                        new ProductTranslateCallback(keys, product, stored));
            }
        } else {
            new ProductTranslatedRunnable(product, callback).run();
        }
    }

    public static void storeFastAction(Product product) {
        store(List.of(product));
    }

    /** Translates the products' texts first when the app's language needs it. */
    public static void saveProducts(List products, ResultCallback callback) {
        ProductsCallback save = new ProductsCallback(products, callback);
        if (WeglotTranslator.isEnabled()) {
            TranslationRequests.translateProducts(products, save);
        } else {
            save.deliver(false);
        }
    }

    public static void saveAll(List products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    public static void saveProductsAsync(List products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    public static void saveRecommendedProducts(List products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    public static void loadProducts(List products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    public static void saveProductList(List products) {
        store(products);
    }

    // ---- collections, pages, articles ----

    public static Category findCategory(Realm realm, String id) {
        return realm.where(Category.class).equalTo("id", id).findFirst();
    }

    public static Category findCollectionByHandle(Realm realm, String handle) {
        return realm.where(Category.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Category> getAllCollections(Realm realm) {
        return realm.where(Category.class).findAll();
    }

    public static RealmResults<Category> getCollectionsByIds(Realm realm, List<String> ids) {
        return realm.where(Category.class).in("id", ids.toArray(new String[0])).findAll();
    }


    /** Translates the collections' titles first when the app's language needs it. */
    public static void loadAll(List collections, ResultCallback callback) {
        CollectionsCallback save = new CollectionsCallback(collections, callback);
        if (WeglotTranslator.isEnabled()) {
            TranslationRequests.translateCollections(collections, save);
        } else {
            save.deliver(false);
        }
    }

    public static void saveCollection(Page page) {
        store(List.of(page));
    }

    public static Page findPage(String id) {
        return Realm.getDefaultInstance().where(Page.class).equalTo("id", id).findFirst();
    }

    /** The checkout in progress, kept by the application rather than in the store; null when there is none. */
    public static Storefront.Checkout findCheckout(Realm realm) {
        return com.belrito.BelritoApplication.instance.currentCheckout;
    }

    /** The stored content of a product tab (a page), by the handle its "__tab:" tag names; null before it is stored. */
    public static Page findTabContent(String handle) {
        return Realm.getDefaultInstance().where(Page.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Article> getBlogArticles(Realm realm) {
        return realm.where(Article.class).findAll();
    }

    public static void saveArticles(List articles, ResultCallback callback) {
        new BlogsCallback(articles, callback).deliver(false);
    }

    // ---- lists handed on by the translation callbacks ----

    public static void cacheList(List items) {
        store(items);
    }

    public static void persistList(List items) {
        store(items);
    }

    public static void storeList(List items) {
        store(items);
    }

    public static void storeItems(List items) {
        store(items);
    }

    public static void storeEntries(List items) {
        store(items);
    }

    public static void storeRecords(List items) {
        store(items);
    }

    /**
     * Stores a list once its texts are final: the translated list when one comes (success with the
     * list first), else the list as given; then hands the stored list on.
     */
    public static class ProductsCallback implements ResultCallback {
        public final List items;
        public final ResultCallback callback;

        public ProductsCallback(List items, ResultCallback callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public void deliver(boolean success, @Nullable Object... data) {
            List list = success && data != null && data.length > 0 && data[0] instanceof List ? (List) data[0] : items;
            store(list);
            RealmList stored = new RealmList();
            stored.addAll(list);
            callback.deliver(true, stored);
        }
    }

    public static class CollectionsCallback extends ProductsCallback {
        public CollectionsCallback(List items, ResultCallback callback) {
            super(items, callback);
        }
    }

    public static class BlogsCallback extends ProductsCallback {
        public BlogsCallback(List items, ResultCallback callback) {
            super(items, callback);
        }
    }

    // ---- writing ----

    /** Writes the objects of a list in one transaction; a stored product keeps its favourite mark. */
    static void store(List items) {
        Realm realm = Realm.getDefaultInstance();
        write(realm, () -> {
            for (Object item : items) {
                if (item instanceof Product) {
                    Product stored = findProductById(realm, ((Product) item).getId());
                    if (stored != null && stored != item && stored.isFavorite()) {
                        ((Product) item).setFavorite(true);
                    }
                }
                if (item instanceof RealmModel) {
                    realm.copyToRealmOrUpdate((RealmModel) item);
                }
            }
        });
    }

    /** Runs a change in a transaction, ending one left open first. */
    static void write(Realm realm, Runnable change) {
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            change.run();
        } finally {
            realm.commitTransaction();
        }
    }
}
