package app.callback;

import app.checkout.ProductRepository;
import app.handlers.ResultCallback;
import app.model.Page;

/**
 * On the main thread: stores the page as translation left it (or as it came, when translation
 * failed) and hands it on, always with true.
 */
public final class PageCallbackRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final Page page;

    public PageCallbackRunnable(boolean success, Object[] args, ResultCallback callback, Page page) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void run() {
        Page result = success && args != null && args.length > 0 && args[0] instanceof Page ? (Page) args[0] : page;
        ProductRepository.saveCollection(result);
        callback.deliver(true, result);
    }
}
