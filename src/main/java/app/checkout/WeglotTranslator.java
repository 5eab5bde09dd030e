package app.checkout;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.handlers.JsonPostRequest;
import app.handlers.ResponseHandler;
import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import helpers.DbHelper;
import models.FeatureFlags;
import models.MenuItem;
import models.Showcase;
import models.ShowcaseItem;

/**
 * Translates shop texts into the app language through Weglot, or through LangShop when that is
 * on. Texts go out as TranslationItems in one request; the answer holds the translations in the
 * same order ("to_words"), and each goes back into the item it came from. Translation is needed
 * only when a provider is on and the app language differs from the shop's own.
 */
public final class WeglotTranslator {
    /** Where the Weglot API is reached; the start and the tests point it at a local server. */
    public static String baseUrl = "https://api.weglot.com";
    /** When set, LangShop requests go here instead of the URL the caller names. */
    public static String langShopUrl;
    private static RequestQueue requestQueue;

    private WeglotTranslator() {
    }

    public static boolean isEnabled() {
        if (!FeatureFlags.isWeglotEnabled() && !FeatureFlags.isLangShopEnabled()) {
            return false;
        }
        String from = DbHelper.getDefaultLanguage();
        String to = AppUtils.getLanguageCode();
        return !TextUtils.isEmpty(to) && !to.equalsIgnoreCase(from);
    }

    private static String apiKey() {
        return v7.FeatureFlags.getConfigValue("weglot", "api_key");
    }

    /** The project settings with its languages; empty without an API key. */
    public static String getLanguagesUrl() {
        return TextUtils.isEmpty(apiKey()) ? "" : baseUrl + "/projects/settings?api_key=" + apiKey();
    }

    public static String getWeglotUrl() {
        return baseUrl + "/translate?api_key=" + apiKey();
    }

    public static String getTranslateUrl() {
        return getWeglotUrl();
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return requestQueue;
    }

    public static ArrayList<TranslationItem> createMenuRequests(List<MenuItem> items) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            add(requests, "menu", i, 0, "keyName", items.get(i).title);
        }
        return requests;
    }

    public static ArrayList<TranslationItem> createShowcaseRequests(ArrayList<Showcase> showcases) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            Showcase showcase = showcases.get(i);
            add(requests, "showcase", i, 0, "keyName", showcase.title);
            add(requests, "showcase", i, 0, "keySubtitle", showcase.subtitle);
            add(requests, "showcase", i, 0, "keyButton", showcase.buttonText);
            if (showcase.items != null) {
                for (int j = 0; j < showcase.items.size(); j++) {
                    ShowcaseItem item = showcase.items.get(j);
                    add(requests, "showcaseItem", i, j, "keyName", item.title);
                    add(requests, "showcaseItem", i, j, "keySubtitle", item.subtitle);
                    add(requests, "showcaseItem", i, j, "keyText", item.text);
                    add(requests, "showcaseItem", i, j, "keyButton", item.buttonText);
                }
            }
        }
        return requests;
    }

    private static void add(ArrayList<TranslationItem> requests, String type, int index, int subIndex, String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TranslationItem item = new TranslationItem();
        item.type = type;
        item.index = index;
        item.subIndex = subIndex;
        item.key = key;
        item.text = text;
        requests.add(item);
    }

    /**
     * Sends the texts to Weglot. The callback gets true with the JSON answer, or false.
     */
    public static void sendWeglotRequest(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("l_from", DbHelper.getDefaultLanguage());
            body.put("l_to", AppUtils.getLanguageCode());
            body.put("request_url", "app");
            JSONArray words = new JSONArray();
            for (TranslationItem item : items) {
                words.put(new JSONObject().put("w", item.text).put("t", 1));
            }
            body.put("words", words);
            getRequestQueue().add(new JsonPostRequest(1, url, body,
                    new ResponseHandler(callback, url, 4), new ResponseHandler(callback, url, 4)));
        } catch (JSONException e) {
            callback.deliver(false);
        }
    }

    public static void translateWithWeglot(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        sendWeglotRequest(url, items, callback);
    }

    /**
     * LangShop takes the same request and answers in the same form.
     */
    public static void sendTranslationRequest(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        sendWeglotRequest(langShopUrl != null ? langShopUrl : url, items, callback);
    }

    public static void translateWithLangShop(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        sendTranslationRequest(url, items, callback);
    }

    /**
     * Puts each translation of the answer ("to_words", in request order) into its item. Items
     * without one keep their text as the translation.
     */
    public static ArrayList<TranslationItem> parseWordTranslations(JSONObject response, ArrayList<TranslationItem> items) {
        JSONArray words = response != null ? response.optJSONArray("to_words") : null;
        for (int i = 0; i < items.size(); i++) {
            String translated = words != null && i < words.length() ? words.optString(i, null) : null;
            items.get(i).translatedText = TextUtils.isEmpty(translated) ? items.get(i).text : translated;
        }
        return items;
    }

    public static ArrayList<TranslationItem> parseTranslations(JSONObject response, ArrayList<TranslationItem> items) {
        return parseWordTranslations(response, items);
    }

    public static void applyMenuTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            if ("menu".equals(item.type)) {
                ((MenuItem) list.get(item.index)).title = item.translatedText;
            }
        }
    }

    public static void applyShowcaseTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            if ("showcase".equals(item.type)) {
                Showcase showcase = (Showcase) list.get(item.index);
                if ("keyName".equals(item.key)) {
                    showcase.title = item.translatedText;
                } else if ("keySubtitle".equals(item.key)) {
                    showcase.subtitle = item.translatedText;
                } else if ("keyButton".equals(item.key)) {
                    showcase.buttonText = item.translatedText;
                }
            } else if ("showcaseItem".equals(item.type)) {
                ShowcaseItem showcaseItem = ((Showcase) list.get(item.index)).items.get(item.subIndex);
                if ("keyName".equals(item.key)) {
                    showcaseItem.title = item.translatedText;
                } else if ("keySubtitle".equals(item.key)) {
                    showcaseItem.subtitle = item.translatedText;
                } else if ("keyText".equals(item.key)) {
                    showcaseItem.text = item.translatedText;
                } else if ("keyButton".equals(item.key)) {
                    showcaseItem.buttonText = item.translatedText;
                }
            }
        }
    }
}
