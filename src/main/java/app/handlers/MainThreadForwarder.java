package app.handlers;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/**
 * Forwards a result to an ItemRemovalTask on the main thread.
 */
public final class MainThreadForwarder
implements ResultCallback {
    public final AppStartManager callback;
    public final io.realm.RealmList realm;
    public final int position;
    public final boolean flag;

    @Override
    public final void deliver(boolean success, Object... data) {
        AppStartManager appStartManager = this.callback;
        io.realm.RealmList realm = this.realm;
        int n = this.position;
        boolean bl = this.flag;
        // A null manager fails on the delivering thread instead of inside the posted task.
        Objects.requireNonNull(appStartManager);
        Handler handler = new Handler(Looper.getMainLooper());
        ItemRemovalTask task = new ItemRemovalTask(appStartManager, success, realm, n, bl);
        // Posting to the main looper makes the removal run on the UI thread.
        handler.post(task);
    }

    public MainThreadForwarder(AppStartManager appStartManager, io.realm.RealmList realm, int n, boolean bl) {
        this.callback = appStartManager;
        this.realm = realm;
        this.position = n;
        this.flag = bl;
    }
}
