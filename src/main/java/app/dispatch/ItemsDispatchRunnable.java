package app.dispatch;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.checkout.WeglotTranslator;
import app.handlers.ResultCallback;
import app.translation.TranslationItem;

/**
 * On the main thread: puts the translated product texts into the products of the list, then hands
 * the list on. A failed request hands the list on untranslated, still with true.
 */
public final class ItemsDispatchRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;

    public ItemsDispatchRunnable(boolean success, Object[] args, ArrayList<TranslationItem> sourceItems, List list, ResultCallback callback) {
        this.success = success;
        this.args = args;
        this.sourceItems = sourceItems;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success) {
            WeglotTranslator.applyProductTranslations(list, WeglotTranslator.parseWordTranslations((JSONObject) args[0], sourceItems));
        }
        callback.deliver(true, list);
    }
}
