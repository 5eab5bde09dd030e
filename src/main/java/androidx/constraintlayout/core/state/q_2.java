package androidx.constraintlayout.core.state;

public final class q_2 {

    /**
     * Appends first, separator and second, with no trailing character.
     */
    public static void a(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }
}
