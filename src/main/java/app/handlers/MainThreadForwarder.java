/*
 * Result callback that drops any delivered data. It posts an ItemRemovalTask to the main thread,
 * carrying the outcome together with the stored manager, showcase list, index and loadedEarly
 * flag.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class MainThreadForwarder
implements ResultCallback {
    public final AppStartManager manager;
    public final io.realm.RealmList showcases;
    public final int index;
    public final boolean loadedEarly;

    @Override
    public final void deliver(boolean success, Object... data) {
        // Throws NullPointerException before anything is posted if no manager was given.
        Objects.requireNonNull(manager);
        Handler handler = new Handler(Looper.getMainLooper());
        ItemRemovalTask task = new ItemRemovalTask(manager, success, showcases, index, loadedEarly);
        handler.post(task);
    }

    public MainThreadForwarder(AppStartManager manager, io.realm.RealmList showcases, int index, boolean loadedEarly) {
        this.manager = manager;
        this.showcases = showcases;
        this.index = index;
        this.loadedEarly = loadedEarly;
    }
}
