package app.checkout;

/** Told when a checkout call has finished, and whether it succeeded. */
public interface CheckoutCallback {
    int REQUEST_CODE = 700;

    void onComplete(boolean success);
}
