package helpers;

public interface StatusCallback {
    void onComplete(boolean success);
}
