package app.model;

/** A stored object with one translatable text, found again by its key (its id). */
public interface TranslatableItem {
    String getKey();

    String getTranslation();

    void setTranslation(String translation);
}
