package app.checkout;

/** Receives the answer of a confirmation ("YES" or "NO"). */
public interface ConfirmationCallback {
    void onResult(String answer);
}
