package app.checkout;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;

/**
 * Gets the LangShop answer for the start texts: kind 1 for menu items, kind 0 for showcases. The
 * list is translated in place; a failed request passes the untranslated list on, still true.
 */
public class TranslationResponseCallback implements ResultCallback {
    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;
    public final int kind;

    public TranslationResponseCallback(ArrayList<TranslationItem> sourceItems, List list, ResultCallback callback, int kind) {
        this.sourceItems = sourceItems;
        this.list = list;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> items = WeglotTranslator.parseTranslations((JSONObject) args[0], sourceItems);
            if (kind == 1) {
                WeglotTranslator.applyMenuTranslations(list, items);
            } else {
                WeglotTranslator.applyShowcaseTranslations(list, items);
            }
        }
        callback.deliver(true, list);
    }
}
