package app.net;

/**
 * Base URLs of the web services the app calls, each read through one field whose default is the
 * URL the code names. A start or a test points them at another host with pointAllAt.
 */
public final class ServiceUrls {
    /** Platform backend (io.swagger.client). The code names no URL for it; the app sets apiBasePath. */
    public static String backend = "https://localhost";
    public static String searchspringSuggest = "https://suggest.searchspring.net";
    public static String searchspringApi = "https://api.searchspring.net";
    public static String boostCommerce = "https://services.mybcapps.com";
    public static String kiwiSizing = "https://app.kiwisizing.com";
    public static String langShop = "https://api.langshop.app";
    public static String weglot = "https://api.weglot.com";
    public static String klaviyo = "https://a.klaviyo.com";
    /** The shop's own REST host; null means https://{shop domain}. */
    public static String shopRest = null;

    private ServiceUrls() {
    }

    public static String shop(String domain) {
        return shopRest != null ? shopRest : "https://" + domain;
    }

    /** Points every service at one host, e.g. "http://127.0.0.1:8080". */
    public static void pointAllAt(String base) {
        backend = base;
        searchspringSuggest = base;
        searchspringApi = base;
        boostCommerce = base;
        kiwiSizing = base;
        langShop = base;
        weglot = base;
        klaviyo = base;
        shopRest = base;
    }
}
