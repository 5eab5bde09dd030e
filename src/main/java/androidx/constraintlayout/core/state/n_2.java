package androidx.constraintlayout.core.state;

public final class n_2 {

    /**
     * Appends prefix, text and suffix, with no escaping; a null text appends "null".
     */
    public static void a(StringBuilder sb, char prefix, String text, char suffix) {
        sb.append(prefix);
        sb.append(text);
        sb.append(suffix);
    }
}
