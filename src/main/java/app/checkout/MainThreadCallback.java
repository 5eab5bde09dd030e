/*
 * Relays a checkout-fetch result to the main thread by posting a CheckoutStatusTask that carries
 * the success flag.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callback.CheckoutStatusTask;
import app.handlers.DataCallback;

public class MainThreadCallback implements DataCallback
{
    public final CheckoutWebViewClient webClient;

    public MainThreadCallback(CheckoutWebViewClient webClient) { this.webClient = webClient; }
    @Override public void deliver(final boolean ok, @Nullable final Object... args)
    {
        // A Handler on the main looper lets deliver be called from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable updateUITask = new CheckoutStatusTask(this, ok);

        mainHandler.post(updateUITask);
    }
}
