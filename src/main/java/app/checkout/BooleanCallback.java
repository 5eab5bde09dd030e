package app.checkout;

/** Told whether a step succeeded. */
public interface BooleanCallback {
    void onResult(boolean success);
}
