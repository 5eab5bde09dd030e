package app.checkout;

/** Told that a piece of page loading has finished, and whether it succeeded. */
public interface CompleteListener {
    void onComplete(boolean success);
}
