package android.support.v4.media;

/**
 * A builder started with a given text, for log and report lines.
 */
public final class LineBuilder {
    private LineBuilder() {
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }
}
