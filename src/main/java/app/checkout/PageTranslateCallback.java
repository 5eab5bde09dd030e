/*
 * Applies a translated title and description to a single Page, then passes that page to the next
 * callback. Items are matched only by type page and by key. The index field is not read, since
 * only one page is involved.
 */
package app.checkout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.model.Page;
import app.translation.TranslationItem;

public class PageTranslateCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final Page page;
    public final ResultCallback callback;

    public PageTranslateCallback(ArrayList<TranslationItem> sourceItems, Page page,
                                 ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... args) {
        if (success) {
            final ArrayList<TranslationItem> items = WeglotTranslator.parseWordTranslations(
                (JSONObject) args[0], sourceItems
            );
            for (TranslationItem item : items) {
                // Items of any other type, or with keys other than keyName and keyDesc, leave the
                // page unchanged.
                if (item.type.equals("page")) {
                    if (item.key.equals("keyName")) {
                        page.setTitle(item.translatedText);
                    } else if (item.key.equals("keyDesc")) {
                        page.setDescription(item.translatedText);
                    }
                }
            }
            callback.deliver(true, page);
        } else {
            // On failure the page is delivered unchanged but still with true, so the caller always
            // gets a page back.
            callback.deliver(true, page);
        }
    }
}
