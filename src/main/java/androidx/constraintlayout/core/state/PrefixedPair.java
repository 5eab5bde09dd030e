/*
 * Appends prefix, text, separator and next to sb in that order; ('[', "a", ',', "b") adds [a,b.
 */
package androidx.constraintlayout.core.state;

public final class PrefixedPair {

    public static void append(StringBuilder sb, char prefix, String text, char separator, String next) {
        sb.append(prefix);
        sb.append(text);
        sb.append(separator);
        sb.append(next);
    }
}
