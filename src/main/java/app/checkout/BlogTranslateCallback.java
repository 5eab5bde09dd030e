/*
 * Writes translated titles and descriptions back into the Blog objects of a list, then passes that
 * same list on to the wrapped callback. Each parsed item's index picks the list element, so the
 * list must keep the order used when the items were built.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.model.Blog;
import app.translation.TranslationItem;

public class BlogTranslateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;

    public BlogTranslateCallback(ArrayList<TranslationItem> sourceItems, List list,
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
                // Only items typed blog with key keyName or keyDesc are applied. Any other item is
                // ignored.
                if (item.type.equals("blog")) {
                    if (item.key.equals("keyName")) {
                        ((Blog) list.get(item.index)).setTitle(item.translatedText);
                    } else if (item.key.equals("keyDesc")) {
                        ((Blog) list.get(item.index)).setDescription(item.translatedText);
                    }
                }
            }
            callback.deliver(true, list);
        } else {
            // On failure the untranslated list is still delivered with true, so the next callback
            // sees the same flag either way.
            callback.deliver(true, list);
        }
    }
}
