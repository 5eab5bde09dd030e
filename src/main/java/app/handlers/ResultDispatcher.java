/*
 * Routes a delivered result according to kind, which the constructor sets. Kind 0 posts an
 * InitialDataTask to the main thread, carrying the app-start manager, the outcome, the delivered
 * data, the stored list and the config. Kind 1 applies parsed translations to a product when the
 * lookup succeeded, then passes the product on.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.WeglotTranslator;
import app.dispatch.InitialDataTask;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.Product;

import org.json.JSONObject;

public final class ResultDispatcher
implements ResultCallback {
    public final int kind;
    /**
     * collector, target and callback hold different types per kind and are cast back in deliver;
     * the two constructors fix the pairings.
     */
    public final Object collector;
    public final Object target;
    public final Object callback;

    @Override
    public final void deliver(boolean success, Object... data) {
        switch (this.kind) {
            case 0: {
                AppStartManager appStartManager = (AppStartManager) this.collector;
                List list = (List) this.target;
                InitialDataConfigDto config = (InitialDataConfigDto) this.callback;
                Objects.requireNonNull(appStartManager);
                new Handler(Looper.getMainLooper()).post(new InitialDataTask(appStartManager, success, data, list, config));
                return;
            }
            default: {
                ArrayList keys = (ArrayList) this.collector;
                Product translationTarget = (Product) this.target;
                ResultCallback resultCallback = (ResultCallback) this.callback;
                if (success) {
                    // data[0] must be the JSON object of the translation response. keys choose
                    // which translations are parsed, and the product is changed in place.
                    WeglotTranslator.applyFastActionTranslations(translationTarget, WeglotTranslator.parseTranslations((JSONObject) data[0], keys));
                    resultCallback.deliver(true, translationTarget);
                } else {
                    // On failure the product goes on unchanged, and the flag passed is still true.
                    resultCallback.deliver(true, translationTarget);
                }
                return;
            }
        }
    }

    public ResultDispatcher(AppStartManager appStartManager, List list, InitialDataConfigDto initialData) {
        this.kind = 0;
        this.collector = appStartManager;
        this.target = list;
        this.callback = initialData;
    }

    public ResultDispatcher(ArrayList keys, Product translationTarget, ResultCallback resultCallback) {
        this.kind = 1;
        this.collector = keys;
        this.target = translationTarget;
        this.callback = resultCallback;
    }
}
