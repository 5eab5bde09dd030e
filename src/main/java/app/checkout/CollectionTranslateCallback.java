/*
 * Applies a translation response to a list of collections and hands the list to the next callback.
 * Parsing pairs the response JSON with sourceItems, and writing the parsed items into the list is
 * done by WeglotTranslator.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;

public class CollectionTranslateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;

    public CollectionTranslateCallback(ArrayList<TranslationItem> sourceItems, List list,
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
            WeglotTranslator.applyCollectionTranslations(list, items);
            callback.deliver(true, list);
        } else {
            // Failure still reports true, with the list unchanged.
            callback.deliver(true, list);
        }
    }
}
