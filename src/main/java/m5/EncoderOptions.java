/*
 * Immutable layout settings: the constructor stores all four values as given and checks none of
 * them, so null strings stay null.
 */
package m5;

/** How the JSON encoder lays out its output. */
public final class EncoderOptions {
    public final String indentStr;
    public final String newLine;
    public final String colonSpace;
    /**
     * Stored independently of indentStr; nothing here requires indentStr to be set when this is
     * true.
     */
    public final boolean shouldIndent;

    public EncoderOptions(String indentStr, String newLine, String colonSpace, boolean shouldIndent) {
        this.indentStr = indentStr;
        this.newLine = newLine;
        this.colonSpace = colonSpace;
        this.shouldIndent = shouldIndent;
    }
}
