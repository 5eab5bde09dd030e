/*
 * Writes translated line item titles and variant titles into Shopify Storefront order objects,
 * then passes the list on. Each parsed item's index picks the order edge in the list, and subIndex
 * picks the line item edge within that order. The new text goes straight into the node's response
 * data map under the key for title.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import com.shopify.buy3.Storefront.OrderLineItemEdge;
import com.shopify.buy3.Storefront.OrderEdge;
import com.shopify.graphql.support.AbstractResponse;

public class OrderTranslateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;

    public OrderTranslateCallback(ArrayList<TranslationItem> sourceItems, List list,
                                  ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... args) {
        if (success) {
            final ArrayList<TranslationItem> items = WeglotTranslator.parseWordTranslations(
                (JSONObject) args[0], sourceItems
            );
            for (TranslationItem item : items) {
                // Only items typed order are handled, and keys other than keyName and
                // keyVariantType are skipped.
                if (item.type.equals("order")) {
                    if (item.key.equals("keyName")) {
                        String title = item.translatedText;
                        // list must hold OrderEdge objects whose line item edges are
                        // OrderLineItemEdge, or the casts throw ClassCastException. An index or
                        // subIndex past the end throws IndexOutOfBoundsException.
                        AbstractResponse response = ((OrderLineItemEdge) ((OrderEdge) list.get(item.index)).getNode()
                            .getLineItems()
                            .getEdges()
                            .get(item.subIndex))
                            .getNode();
                        // No setter is called. The title is replaced by putting the value into
                        // responseData under the key that getKey computes for the title field.
                        response.responseData.put(response.getKey("title"), title);
                    } else if (item.key.equals("keyVariantType")) {
                        String title = item.translatedText;
                        // keyVariantType follows the same path as keyName plus one more getVariant() step,
                        // and writes "title" on that object instead.
                        AbstractResponse response = ((OrderLineItemEdge) ((OrderEdge) list.get(item.index)).getNode()
                            .getLineItems()
                            .getEdges()
                            .get(item.subIndex))
                            .getNode()
                            .getVariant();
                        response.responseData.put(response.getKey("title"), title);
                    }
                }
            }
            callback.deliver(true, list);
        } else {
            // Failure delivers the untouched list, flagged true.
            callback.deliver(true, list);
        }
    }
}
