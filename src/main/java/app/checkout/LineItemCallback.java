package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;

/**
 * Writes translated line-item titles and variant titles into the line items by index, then passes
 * the list on.
 */
public class LineItemCallback implements ResultCallback {
    public final ArrayList keys;
    public final List lineItems;
    public final ResultCallback next;

    public LineItemCallback(final ArrayList translationKeys, final List items, final ResultCallback callback)
    {
        keys = translationKeys;
        lineItems = items;
        next = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... args) {
        if (success) {

            final JSONObject resultObject = (JSONObject) args[0];

            final ArrayList<TranslationItem> translations = WeglotTranslator.parseWordTranslations(resultObject, keys);

            // Entries for other owner types or unknown key types are skipped; item.index must be a
            // valid position in lineItems or get() throws.
            for (final TranslationItem item : translations) {


                if (item.type.equals("checkoutLineItem")) {
                    if (item.key.equals("keyName")) {
                        final String title = item.translatedText;
                        final s8.a_2 response = (com.shopify.buy3.b_2.t1_2) lineItems.get(item.index);
                        response.responseData.put(response.getKey("title"), title);
                    }else if (item.key.equals("keyVariantType")) {
                        final String variantTitle = item.translatedText;

                        final s8.a_2 response = ((com.shopify.buy3.b_2.t1_2) lineItems.get(item.index)).p();
                        response.responseData.put(response.getKey("title"), variantTitle);
                    }
                }
            }
            next.deliver(true , lineItems);
        } else {
            // On failure the items go on untranslated, with the same true flag.
            next.deliver(true, lineItems);
        }
    }
}
