package androidx.constraintlayout.core.state;

public final class r_2 {

    /**
     * Appends first, separator and second, then the suffix character last.
     */
    public static void a(StringBuilder sb, String first, char separator, String second, char suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }
}
