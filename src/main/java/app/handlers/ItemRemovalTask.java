package app.handlers;

import helpers.ShopConfigCallback;
import models.Showcase;

/**
 * Applies the outcome of one item's load to AppStartManager. index must be a valid position in
 * items.
 */
public final class ItemRemovalTask implements Runnable {
    public final AppStartManager owner;
    public final boolean success;
    public final io.realm.RealmList items;
    public final int index;
    public final boolean removeAll;

    @Override
    public final void run() {
        AppStartManager manager = this.owner;
        boolean succeeded = this.success;
        io.realm.RealmList itemList = this.items;
        int position = this.index;
        boolean refreshAll = this.removeAll;
        if (succeeded) {
            // Only on success is the showcase's id (the key loadShowcaseItem added) removed from
            // categoryTrail.
            if (manager.categoryTrail.contains(((Showcase) itemList.get(position)).getId())) {
                manager.categoryTrail.remove(((Showcase) itemList.get(position)).getId());
            }
            // removeAll calls notifyReady; otherwise only the item at position is reported through
            // onLateLoaded.
            if (refreshAll) {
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

    public ItemRemovalTask(AppStartManager owner, boolean success, io.realm.RealmList items, int index, boolean removeAll) {
        this.owner = owner;
        this.success = success;
        this.items = items;
        this.index = index;
        this.removeAll = removeAll;
    }
}
