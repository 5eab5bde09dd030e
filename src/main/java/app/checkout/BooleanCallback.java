package app.checkout;

public interface BooleanCallback {
    void onResult(boolean result);
}
