package androidx.core.view;

/** Writes a quoted input value, then the separator and the next field's name. */
public final class QuotedValue {
    private QuotedValue() {
    }

    public static void appendThen(String value, StringBuilder input, String separator, String nextField) {
        s8.g_2.a(input, value);
        input.append(separator);
        input.append(nextField);
    }
}
