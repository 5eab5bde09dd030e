package dispatch;

import app.checkout.BooleanCallback;

/**
 * Hands a finished save's outcome to its callback on the thread that runs it.
 */
public final class FlagRunnable implements Runnable {
    public final boolean flag;
    public final BooleanCallback callback;

    public FlagRunnable(boolean flag, BooleanCallback callback) {
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(flag);
    }
}
