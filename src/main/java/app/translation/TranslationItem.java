package app.translation;

/**
 * One text sent for translation: which object it belongs to (type, index in the list, subIndex
 * within it), which of its texts it is (key), the text, and the translation once it is back.
 */
public class TranslationItem {
    public int index;
    public int subIndex;
    public int valueIndex;
    public String key;
    public String type;
    public String text;
    public String translatedText;
}
