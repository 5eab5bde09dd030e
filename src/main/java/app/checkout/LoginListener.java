package app.checkout;

/** Waits for the outcome of a login request that was sent to the platform backend. */
public interface LoginListener {
}
