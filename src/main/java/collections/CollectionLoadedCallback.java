package collections;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;
import app.handlers.AppStartManager;

/**
 * Gets the outcome of the collections a showcase needs (AppStartManager.loadCollection). On
 * success "collection" is no longer pending; an early showcase then reports ready, a late one
 * announces that its showcase at index is loaded. A failure is reported as a start error.
 */
public final class CollectionLoadedCallback implements BooleanCallback {
    public final AppStartManager manager;
    public final boolean isEnterApp;
    public final int index;

    public CollectionLoadedCallback(AppStartManager manager, boolean isEnterApp, int index) {
        this.manager = manager;
        this.isEnterApp = isEnterApp;
        this.index = index;
    }

    @Override
    public void onResult(final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    AppStartManager.notifyError(manager, new Exception(), 0);
                    return;
                }
                manager.pendingLoads.remove("collection");
                if (isEnterApp) {
                    manager.notifyReady();
                } else {
                    manager.onLateLoaded(index);
                }
            }
        });
    }
}
