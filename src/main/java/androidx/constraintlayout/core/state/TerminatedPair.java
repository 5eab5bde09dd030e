/*
 * Appends first, separator, second and suffix; f_2 uses it with suffix '}' to close a value block.
 */
package androidx.constraintlayout.core.state;

public final class TerminatedPair {

    public static void append(StringBuilder sb, String first, char separator, String second, char suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }
}
