package loaders;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;
import app.handlers.AppStartManager;
import events.LateLoadedEvent;

/**
 * Gets the outcome of a showcase's collection products (AppStartManager.loadShowcaseItem): the
 * showcase at index is announced as loaded (LateLoadedEvent), or the failure is reported as a
 * start error. The start's own pending keys are left to the showcase's other loads.
 */
public final class ShowcaseLoadedCallback implements BooleanCallback {
    public final AppStartManager manager;
    public final int index;

    public ShowcaseLoadedCallback(AppStartManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onResult(final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LateLoadedEvent(index));
                } else {
                    AppStartManager.notifyError(manager, new Exception(), 0);
                }
            }
        });
    }
}
