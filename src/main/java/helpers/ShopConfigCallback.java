package helpers;

import retry.StartRetry;

import app.handlers.AppStartManager;
import app.handlers.CurrencyCheckListener;

/**
 * What AppStartManager reports to the screen that started it. That screen must also be the
 * manager's context, because the manager casts it to this type and to Activity.
 */
public interface ShopConfigCallback {
    void onLoadingStarted();

    void onUpdateRequired();

    void onStoreSelectionRequired();

    /**
     * A start step failed and no cached config could stand in. retry runs reloadData again.
     */
    void onError(AppStartManager manager, Exception error, int statusCode, StartRetry retry);

    /**
     * Nothing is pending any more. The listener goes on into the app once it gets "OK".
     */
    void execute(CurrencyCheckListener listener);
}
