/*
 * Appends text between prefix and suffix; ('{', "id", '}') adds {id} to sb.
 */
package androidx.constraintlayout.core.state;

public final class WrappedText {

    public static void append(StringBuilder sb, char prefix, String text, char suffix) {
        sb.append(prefix);
        sb.append(text);
        sb.append(suffix);
    }
}
