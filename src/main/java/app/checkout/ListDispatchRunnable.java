/*
 * On the main thread, stores a result list in ProductRepository and passes it to the next
 * callback. kind chooses the store method: storeItems for 0, storeEntries for 1, storeRecords for
 * any other value. On failure the fallback list is stored and delivered instead, so the callback
 * is always called with true.
 */
package app.checkout;

import java.util.List;

import app.handlers.ResultCallback;

public final class ListDispatchRunnable implements Runnable {

    public final int kind;

    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List fallbackList;

    public ListDispatchRunnable(boolean success, Object[] args, ResultCallback callback,
                                List fallbackList, int kind) {
        this.kind = kind;
        // All three branches assign the same fields, so kind only changes behavior in run().
        switch (kind) {
            case 0 -> {
                this.success = success;
                this.args = args;
                this.callback = callback;
                this.fallbackList = fallbackList;
            }
            case 1 -> {
                this.success = success;
                this.args = args;
                this.callback = callback;
                this.fallbackList = fallbackList;
            }
            default -> {
                this.success = success;
                this.args = args;
                this.callback = callback;
                this.fallbackList = fallbackList;
            }
        }
    }

    @Override
    public final void run() {
        final boolean savedSuccess = success;
        final Object[] savedArgs = args;
        final ResultCallback savedCallback = callback;
        final List savedFallback = fallbackList;
        switch (kind) {
            case 0 -> {
                // On success args[0] must be a List. It is cast for storing but passed on uncast
                // as the single argument.
                if (savedSuccess) {
                    ProductRepository.storeItems((List) savedArgs[0]);
                    savedCallback.deliver(true, savedArgs[0]);
                } else {
                    // A failed call stores fallbackList and still reports success to the callback.
                    ProductRepository.storeItems(savedFallback);
                    savedCallback.deliver(true, savedFallback);
                }
            }
            case 1 -> {
                if (savedSuccess) {
                    ProductRepository.storeEntries((List) savedArgs[0]);
                    savedCallback.deliver(true, savedArgs[0]);
                } else {
                    ProductRepository.storeEntries(savedFallback);
                    savedCallback.deliver(true, savedFallback);
                }
            }
            // The default branch covers 2 and every other value, negative numbers included.
            default -> {
                if (savedSuccess) {
                    ProductRepository.storeRecords((List) savedArgs[0]);
                    savedCallback.deliver(true, savedArgs[0]);
                } else {
                    ProductRepository.storeRecords(savedFallback);
                    savedCallback.deliver(true, savedFallback);
                }
            }
        }
    }
}
