package helpers;

/** Told whether a load finished with a result. */
public interface StatusCallback {
    void onComplete(boolean success);
}
