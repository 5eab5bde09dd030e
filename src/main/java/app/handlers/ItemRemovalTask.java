package app.handlers;

import helpers.ShopConfigCallback;
import models.Showcase;

/**
 * Applies the outcome of one item's load to AppStartManager. index must be a valid position in
 * showcases.
 */
public final class ItemRemovalTask implements Runnable {
    public final AppStartManager owner;
    public final boolean success;
    public final io.realm.RealmList showcases;
    public final int index;
    public final boolean loadedEarly;

    @Override
    public final void run() {
        AppStartManager manager = this.owner;
        boolean succeeded = this.success;
        io.realm.RealmList showcases = this.showcases;
        int position = this.index;
        boolean loadedEarly = this.loadedEarly;
        if (succeeded) {
            // Only on success is the showcase's id (the key loadShowcaseItem added) removed from
            // pendingLoads.
            if (manager.pendingLoads.contains(((Showcase) showcases.get(position)).getId())) {
                manager.pendingLoads.remove(((Showcase) showcases.get(position)).getId());
            }
            // loadedEarly calls notifyReady; otherwise only the item at position is reported through
            // onLateLoaded.
            if (loadedEarly) {
                manager.notifyReady();
            } else {
                manager.onLateLoaded(position);
            }
        } else {
            Exception error = new Exception();
            ShopConfigCallback listener = manager.callback;
            // A failure is passed on only when a listener is set; with no listener it is dropped.
            if (listener != null) {
                com.facebook.login.StartErrorReporter.report(manager, listener, manager, error, 0);
            }
        }
    }

    public ItemRemovalTask(AppStartManager owner, boolean success, io.realm.RealmList showcases, int index, boolean loadedEarly) {
        this.owner = owner;
        this.success = success;
        this.showcases = showcases;
        this.index = index;
        this.loadedEarly = loadedEarly;
    }
}
