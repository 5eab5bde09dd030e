/*
 * Shop texts are flattened into TranslationItem lists, each tagged with type, list index,
 * subIndex, key and, for variant options, valueIndex. The send methods post one JSON body to the
 * shared Volley queue, and the parse methods fill translatedText. The apply methods then write
 * each text back by those tags. The list given to an apply method must therefore be the same list,
 * in the same order, that built the items, or the casts and indexes miss.
 */
package app.checkout;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.handlers.JsonContentTypeRequest;
import app.net.ServiceUrls;
import app.handlers.ResponseHandler;
import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import helpers.DbHelper;
import model.Product;
import model.ProductVariant;
import models.Category;
import models.FeatureFlags;
import models.MenuItem;
import models.Showcase;
import models.ShowcaseItem;

/**
 * Translates shop texts into the app language through Weglot, or through LangShop when that is
 * on. Texts go out as TranslationItems in one request; Weglot answers with the translations in the
 * same order ("to_words"), LangShop under the id each text went with, and each goes back into the
 * item it came from. Translation is needed
 * only when a provider is on and the app language differs from the shop's own.
 */
public final class WeglotTranslator {
    /**
     * Created lazily by getRequestQueue on the application context and shared by both providers'
     * requests.
     */
    private static RequestQueue requestQueue;

    private WeglotTranslator() {
    }

    /**
     * Example: Weglot flag on, shop language "en", app language "de" gives true. App "EN" against
     * shop "en" gives false because case is ignored. An empty app code gives false.
     */
    public static boolean isEnabled() {
        if (!FeatureFlags.isWeglotEnabled() && !FeatureFlags.isLangShopEnabled()) {
            return false;
        }
        String from = DbHelper.getDefaultLanguage();
        String to = AppUtils.getLanguageCode();
        // If the shop's default language is null, equalsIgnoreCase returns false, so any non-empty
        // app language counts as different.
        return !TextUtils.isEmpty(to) && !to.equalsIgnoreCase(from);
    }

    private static String apiKey() {
        return FeatureFlags.getIntegrationValue("weglot", "api_key");
    }

    /** The project settings with its languages; empty without an API key. */
    public static String getLanguagesUrl() {
        // Returning an empty string rather than null lets callers test the result with
        // TextUtils.isEmpty. The key is read from FeatureFlags twice.
        return TextUtils.isEmpty(apiKey()) ? "" : ServiceUrls.weglot + "/projects/settings?api_key=" + apiKey();
    }

    public static String getWeglotUrl() {
        return ServiceUrls.weglot + "/translate?api_key=" + apiKey();
    }

    public static String getTranslateUrl() {
        return getWeglotUrl();
    }

    /**
     * synchronized so that concurrent first calls create only one queue.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return requestQueue;
    }

    public static ArrayList<TranslationItem> createMenuRequests(List<MenuItem> items) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Position i ties a translation back to items.get(i). add skips empty titles, so the
            // result can be shorter than items.
            add(requests, "menu", i, 0, "keyName", items.get(i).getTitle());
        }
        return requests;
    }

    public static ArrayList<TranslationItem> createShowcaseRequests(ArrayList<Showcase> showcases) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            Showcase showcase = showcases.get(i);
            // Showcase-level texts use subIndex 0. The texts of its items below use the item's
            // position as subIndex.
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

    /** The product's title, description, variant type names and variant option values, under its list position. */
    public static ArrayList<TranslationItem> buildProductTexts(Product product, int index) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        // Title and description use subIndex 0. Variant type names use the type's position, and
        // option values use the variant's position plus valueIndex.
        add(requests, "product", index, 0, "keyName", product.getTitle());
        add(requests, "product", index, 0, "keyDesc", product.getDescription());
        for (int j = 0; j < product.getVariantTypes().size(); j++) {
            add(requests, "product", index, j, "keyVariantType", product.getVariantTypes().get(j).getName());
        }
        for (int j = 0; j < product.getVariants().size(); j++) {
            ProductVariant variant = product.getVariants().get(j);
            for (int k = 0; k < variant.getSelectedOptions().size(); k++) {
                // add returns null for an empty value, so valueIndex is set only on queued items.
                // Example: option 1 "Red" of variant 2 gives subIndex 2, valueIndex 1.
                TranslationItem item = add(requests, "product", index, j, "keyVariantInfo", variant.getSelectedOptions().get(k).getValue());
                if (item != null) {
                    item.valueIndex = k;
                }
            }
        }
        return requests;
    }

    public static ArrayList<TranslationItem> buildCollectionTexts(List categories) {
        ArrayList<TranslationItem> requests = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Each element is cast to Category, so the list must hold only collections.
            add(requests, "collection", i, 0, "keyName", ((Category) categories.get(i)).getTitle());
        }
        return requests;
    }

    private static TranslationItem add(ArrayList<TranslationItem> requests, String type, int index, int subIndex, String key, String text) {
        // Empty or null text makes no item and keeps blanks out of the request. Callers that use
        // the returned item must check for null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TranslationItem item = new TranslationItem();
        item.type = type;
        item.index = index;
        item.subIndex = subIndex;
        item.key = key;
        item.text = text;
        requests.add(item);
        return item;
    }

    /**
     * Sends the texts to Weglot. The callback gets true with the JSON answer, or false.
     */
    public static void sendWeglotRequest(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            // These are the same two language values that isEnabled compares.
            body.put("l_from", DbHelper.getDefaultLanguage());
            body.put("l_to", AppUtils.getLanguageCode());
            body.put("request_url", "app");
            JSONArray words = new JSONArray();
            for (TranslationItem item : items) {
                // Only the text goes out, in list order. Weglot's answer is matched back by
                // position, so the items must not be reordered between sending and parsing.
                words.put(new JSONObject().put("w", item.text).put("t", 1));
            }
            body.put("words", words);
            // The request runs asynchronously on the shared queue, so the callback fires later,
            // not before this method returns. ResponseHandler instances serve as both the response
            // and the error listener.
            getRequestQueue().add(new JsonContentTypeRequest(Request.Method.POST, url, body,
                    new ResponseHandler(callback, url, 4), new ResponseHandler(callback, url, 4)));
        } catch (JSONException e) {
            // Reached only when building the body fails. In that case nothing is queued and the
            // callback hears false at once, on the calling thread.
            callback.deliver(false);
        }
    }

    public static void translateWithWeglot(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        sendWeglotRequest(url, items, callback);
    }

    /**
     * Sends the texts to LangShop: each goes out with its position in the list as id, and comes
     * back under that id. The callback gets true with the JSON answer, or false.
     */
    public static void sendTranslationRequest(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("from", DbHelper.getDefaultLanguage());
            body.put("to", AppUtils.getLanguageCode());
            JSONArray texts = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                // Example: three items go out with ids 0, 1 and 2, and parseTranslations uses
                // those ids as indexes into the same list.
                texts.put(new JSONObject().put("id", i).put("text", items.get(i).text));
            }
            body.put("items", texts);
            getRequestQueue().add(new JsonContentTypeRequest(Request.Method.POST, url, body,
                    new ResponseHandler(callback, url, 4), new ResponseHandler(callback, url, 4)));
        } catch (JSONException e) {
            callback.deliver(false);
        }
    }

    public static void translateWithLangShop(String url, ArrayList<TranslationItem> items, ResultCallback callback) {
        sendTranslationRequest(url, items, callback);
    }

    /**
     * Puts each translation of the answer ("to_words", in request order) into its item. Items
     * without one keep their text as the translation.
     */
    public static ArrayList<TranslationItem> parseWordTranslations(JSONObject response, ArrayList<TranslationItem> items) {
        // A null response or a missing "to_words" array leaves words null, so every item falls
        // back to its source text.
        JSONArray words = response != null ? response.optJSONArray("to_words") : null;
        for (int i = 0; i < items.size(); i++) {
            // Answers beyond items.size() are ignored. Items past words.length(), or with a
            // missing entry, get null here and then fall back.
            String translated = words != null && i < words.length() ? words.optString(i, null) : null;
            // Example: items "Shirt" and "Hat" with to_words ["Hemd"] give "Hemd" and "Hat".
            items.get(i).translatedText = TextUtils.isEmpty(translated) ? items.get(i).text : translated;
        }
        return items;
    }

    /**
     * Puts each translation of a LangShop answer ("items", each with the id it was sent with) into
     * its item; an answer in Weglot's form is read as such. Items without one keep their text.
     */
    public static ArrayList<TranslationItem> parseTranslations(JSONObject response, ArrayList<TranslationItem> items) {
        // A null response also lands here and takes the positional path, where every item keeps
        // its text.
        JSONArray answers = response != null ? response.optJSONArray("items") : null;
        if (answers == null) {
            return parseWordTranslations(response, items);
        }
        // Defaults are set first so that items no answer names still carry their source text.
        for (TranslationItem item : items) {
            item.translatedText = item.text;
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            int id = answer != null ? answer.optInt("id", -1) : -1;
            String translated = answer != null ? answer.optString("text", null) : null;
            // Entries with a missing id (-1), an id outside the list, or empty text are skipped,
            // so a bad entry cannot index past items.
            if (id >= 0 && id < items.size() && !TextUtils.isEmpty(translated)) {
                items.get(id).translatedText = translated;
            }
        }
        return items;
    }

    public static void applyMenuTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Only "menu" items are applied. item.index must be a valid position in the list given
            // to createMenuRequests.
            if ("menu".equals(item.type)) {
                ((MenuItem) list.get(item.index)).setTitle(item.translatedText);
            }
        }
    }

    public static void applyShowcaseTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            if ("showcase".equals(item.type)) {
                // The cast by item.index needs the same showcase list that createShowcaseRequests
                // saw, in the same order.
                Showcase showcase = (Showcase) list.get(item.index);
                if ("keyName".equals(item.key)) {
                    showcase.title = item.translatedText;
                } else if ("keySubtitle".equals(item.key)) {
                    showcase.subtitle = item.translatedText;
                } else if ("keyButton".equals(item.key)) {
                    showcase.buttonText = item.translatedText;
                }
            } else if ("showcaseItem".equals(item.type)) {
                // showcaseItem entries exist only where the showcase had an items list, and
                // subIndex is the item's position in it.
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

    public static void applyCollectionTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Only "collection" items are applied. The list must be the one given to
            // buildCollectionTexts.
            if ("collection".equals(item.type)) {
                ((Category) list.get(item.index)).setTitle(item.translatedText);
            }
        }
    }

    /** Puts the product texts of the answer into the product at each item's list position. */
    public static void applyProductTranslations(List products, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            if ("product".equals(item.type)) {
                // item.index is the index argument given to buildProductTexts, so products built
                // one by one must have been built with their positions in this list.
                applyProductText((Product) products.get(item.index), item);
            }
        }
    }

    /**
     * For a single product, item.index is not used, so items built with any index apply to this
     * product.
     */
    public static void applyFastActionTranslations(Product product, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            if ("product".equals(item.type)) {
                applyProductText(product, item);
            }
        }
    }

    private static void applyProductText(Product product, TranslationItem item) {
        if ("keyName".equals(item.key)) {
            product.setTitle(item.translatedText);
        } else if ("keyDesc".equals(item.key)) {
            product.setDescription(item.translatedText);
        } else if ("keyVariantType".equals(item.key)) {
            // For keyVariantType, subIndex is the type's position. For keyVariantInfo, it is the
            // variant's position, and valueIndex picks the option. keyName and keyDesc ignore
            // both.
            product.getVariantTypes().get(item.subIndex).setName(item.translatedText);
        } else if ("keyVariantInfo".equals(item.key)) {
            product.getVariants().get(item.subIndex).getSelectedOptions().get(item.valueIndex).setValue(item.translatedText);
        }
    }
}
