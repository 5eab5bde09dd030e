/*
 * Applies a translation response to a single product through
 * WeglotTranslator.applyFastActionTranslations and passes the product on.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import model.Product;
import app.translation.TranslationItem;

public class ProductTranslateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final Product product;
    public final ResultCallback callback;

    public ProductTranslateCallback(ArrayList<TranslationItem> sourceItems, Product product,
                                    ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... args) {
        if (success) {
            final ArrayList<TranslationItem> items = WeglotTranslator.parseWordTranslations(
                (JSONObject) args[0], sourceItems
            );
            WeglotTranslator.applyFastActionTranslations(product, items);
            callback.deliver(true, product);
        } else {
            // Failure delivers the untranslated product, flagged true, so the caller goes on
            // either way.
            callback.deliver(true, product);
        }
    }
}
