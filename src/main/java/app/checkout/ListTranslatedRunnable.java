/*
 * Stores a list in ProductRepository before delivering that same list to the callback, always with
 * success true.
 */
package app.checkout;

import java.util.List;

import app.handlers.ResultCallback;

public class ListTranslatedRunnable implements Runnable {
    public final List list;
    public final ResultCallback callback;

    public ListTranslatedRunnable(List list, ResultCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        ProductRepository.storeList(list);
        callback.deliver(true, list);
    }
}
