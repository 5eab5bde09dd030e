package models;

/** A way the reviews can be sorted, by its name. */
public class ReviewSortOption {
    public final String name;

    public ReviewSortOption(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
