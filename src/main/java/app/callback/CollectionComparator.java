package app.callback;

import java.util.Comparator;

import models.Category;

/** Orders collections by title, ignoring case; untitled ones come first. */
public final class CollectionComparator implements Comparator<Category> {
    public static final CollectionComparator INSTANCE = new CollectionComparator();

    @Override
    public int compare(Category a, Category b) {
        String x = a.getTitle() == null ? "" : a.getTitle();
        String y = b.getTitle() == null ? "" : b.getTitle();
        return x.compareToIgnoreCase(y);
    }
}
