/*
 * Runnable that hands a list to a ResultCallback with success true, after first passing it to
 * ProductRepository in most modes. Mode 0 delivers it directly; mode 1 caches it first, mode 2
 * persists it first, and any other mode stores it first. The two-argument constructor fixes mode
 * 0, and the three-argument one takes the mode as given.
 */
package app.handlers;

import java.util.List;

import app.checkout.ProductRepository;

public final class ListCallbackTask implements Runnable {
    public final int mode;
    public final ResultCallback callback;
    public final List list;

    @Override
    public final void run() {
        // In every mode deliver runs after the repository call, so the callback sees the list only
        // once the repository has been given it.
        switch (this.mode) {
            case 0:
                this.callback.deliver(true, this.list);
                return;
            case 1: {
                List items = this.list;
                ResultCallback resultCallback = this.callback;
                ProductRepository.cacheList(items);
                resultCallback.deliver(true, items);
                return;
            }
            case 2: {
                List items = this.list;
                ResultCallback resultCallback = this.callback;
                ProductRepository.persistList(items);
                resultCallback.deliver(true, items);
                return;
            }
            default: {
                List items = this.list;
                ResultCallback resultCallback = this.callback;
                ProductRepository.storeList(items);
                resultCallback.deliver(true, items);
                return;
            }
        }
    }

    public ListCallbackTask(ResultCallback resultCallback, List list) {
        this.mode = 0;
        this.callback = resultCallback;
        this.list = list;
    }

    public ListCallbackTask(List list, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        if (mode != 2) {
            this.list = list;
            this.callback = resultCallback;
            return;
        }
        this.list = list;
        this.callback = resultCallback;
    }
}
