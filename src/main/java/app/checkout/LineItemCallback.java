package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

/**
 * Writes translated line-item titles and variant titles into the line items by index, then passes
 * the list on.
 */
public class LineItemCallback implements ResultCallback {
    public final ArrayList keys;
    public final List lineItems;
    public final ResultCallback next;

    public LineItemCallback(final ArrayList keys0, final List items0, final ResultCallback callback0)
    {
        keys = keys0;
        lineItems = items0;
        next = callback0;
    }

    @Override
    public void deliver(final boolean b, @Nullable final Object... objects) {
        if (b) {

            final ArrayList keysParam = keys;
            final JSONObject resultObject = (JSONObject) objects[0];

            final ArrayList<TranslationItem> translations = WeglotTranslator.parseWordTranslations(resultObject, keysParam);
            final List ll = lineItems;

            // Entries for other owner types or unknown key types are skipped; mt.index must be a
            // valid position in lineItems or get() throws.
            for (final TranslationItem mt : translations) {


                if (mt.type.equals("checkoutLineItem")) {
                    if (mt.key.equals("keyName")) {
                        final String ttn = mt.translatedText;
                        final AbstractResponse mp = (Storefront.CheckoutLineItem) ll.get(mt.index);
                        mp.responseData.put(mp.getKey("title"), ttn);
                    }else if (mt.key.equals("keyVariantType")) {
                        final String vt = mt.translatedText;

                        final AbstractResponse mp = ((Storefront.CheckoutLineItem) ll.get(mt.index)).getVariant();
                        mp.responseData.put(mp.getKey("title"), vt);
                    }
                }
            }
            next.deliver(true , ll);
        } else {
            // On failure the items go on untranslated, with the same true flag.
            next.deliver(true, lineItems);
        }
    }
}
