/*
 * Appends first, separator and second with no spacing; ("a", ',', "b") adds a,b to sb.
 */
package androidx.constraintlayout.core.state;

public final class SeparatedPair {

    public static void append(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }
}
