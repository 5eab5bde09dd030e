package helpers;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.checkout.WeglotTranslator;
import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import models.MenuItem;

/**
 * Gets the Weglot answer for the menu items and translates them in place. When the request
 * fails the menu falls back to its own texts; either way the list goes on with true.
 */
public final class TranslateFallbackCallback implements ResultCallback {
    public final ArrayList<TranslationItem> sourceItems;
    public final List<MenuItem> list;
    public final ResultCallback callback;

    public TranslateFallbackCallback(ArrayList<TranslationItem> sourceItems, List<MenuItem> list, ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... args) {
        if (success) {
            WeglotTranslator.applyMenuTranslations(list, WeglotTranslator.parseWordTranslations((JSONObject) args[0], sourceItems));
        }
        callback.deliver(true, list);
    }
}
