/*
 * Completes a translation request. The parsed response fills the translations list, and each
 * translation is then copied onto every target with an equal key. Timings are logged and the
 * targets go to the callback. On failure all of this is skipped, and only false is reported, with
 * no values.
 */
package app.checkout;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.handlers.ResultCallback;
import app.model.TranslatableItem;

public final class TranslationCallback implements ResultCallback {
    public final ArrayList items;
    public final ArrayList translations;
    public final java.util.List targets;
    public final long startTime;
    public final ResultCallback callback;

    @Override
    public final void deliver(boolean success, Object[] values) {
        final ArrayList items = this.items;
        final List translations = this.translations;
        final List targets = this.targets;
        final long startTime = this.startTime;
        final ResultCallback callback = this.callback;
        long translationTime;
        if (success) {
             translationTime = System.currentTimeMillis();
            JSONObject response = (JSONObject)values[0];
            // values[0] must be a JSONObject; the items list drives the parsing.
            ArrayList parsedValues = WeglotTranslator.parseTranslations(response, items);
            WeglotTranslator.applyCollectionTranslations(translations, parsedValues);
            Iterator transIter = translations.iterator();

            // The nested scan makes translations × targets comparisons. Every target sharing a key
            // is updated, and if two translations share a key, the later one in the list wins.
            while(transIter.hasNext()) {
                TranslatableItem translation = (TranslatableItem) transIter.next();
                Iterator targetIter = targets.iterator();

                while(targetIter.hasNext()) {
                    TranslatableItem target = (TranslatableItem) targetIter.next();
                    String transKey = translation.getKey();
                    String targetKey = target.getKey();
                    if (transKey.equals(targetKey)) {
                        target.setTranslation(translation.getTranslation());
                    }
                }
            }

            // Two durations are logged: one from the start of parsing and one from startTime,
            // which the caller supplies. With startTime 1000, parsing at 1300 and the end at 1350,
            // the logs read 50 and 350.
            long endTime = System.currentTimeMillis();
            long diffMid = endTime - translationTime;
            Log.i("translateTimeMid", "" + diffMid);
            long diff = endTime - startTime;
            Log.i("translateTime", "" + diff);
            callback.deliver(true, targets);
        } else {
            callback.deliver(false);
        }
    }

    public TranslationCallback(ArrayList items, ArrayList translations, List targets, long startTime, ResultCallback callback) {
        super();
        this.items = items;
        this.translations = translations;
        this.targets = targets;
        this.startTime = startTime;
        this.callback = callback;
    }
}
