package models;

/** The sort of a collection's products: a Storefront collection sort key and the direction. */
public class CollectionSort {
    public final Object sortKey;
    public final boolean reverse;

    public CollectionSort(Object sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
