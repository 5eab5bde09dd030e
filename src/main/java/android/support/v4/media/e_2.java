package android.support.v4.media;

/**
 * A builder started with a given text, for log and report lines.
 */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
