package app.callback;

/**
 * The search and filter screen's step posted to the main thread once a check completes with
 * true. The code gives it no state and nothing to show, so it does no more than run there.
 */
public final class UiRunnable implements Runnable {
    public static final UiRunnable INSTANCE = new UiRunnable();

    @Override
    public void run() {
    }
}
