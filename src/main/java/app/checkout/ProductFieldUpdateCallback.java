/*
 * Writes a translation response into one Product: its title, description, variant type names and
 * selected option values. Items of type product are routed by key. subIndex names the variant type
 * or the variant, and valueIndex names the selected option inside that variant. The product is
 * then passed on to the next callback.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import model.Product;
import model.ProductVariant;
import model.VariantOption;
import model.VariantType;
import app.translation.TranslationItem;

public class ProductFieldUpdateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final Product product;
    public final ResultCallback callback;

    public ProductFieldUpdateCallback(ArrayList<TranslationItem> sourceItems, Product product,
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
            for (TranslationItem item : items) {
                if (item.type.equals("product")) {
                    if (item.key.equals("keyName")) {
                        product.setTitle(item.translatedText);
                    } else if (item.key.equals("keyDesc")) {
                        product.setDescription(item.translatedText);
                    } else if (item.key.equals("keyVariantType")) {
                        ((VariantType) product.getVariantTypes().get(item.subIndex)).setName(item.translatedText);
                    } else if (item.key.equals("keyVariantInfo")) {
                        ((VariantOption) ((ProductVariant) product.getVariants().get(item.subIndex))
                            .getSelectedOptions().get(item.valueIndex)).setValue(item.translatedText);
                    }
                }
            }
            callback.deliver(true, product);
        } else {
            // Failure delivers the product as it was, flagged true.
            callback.deliver(true, product);
        }
    }
}
