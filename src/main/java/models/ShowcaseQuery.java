package models;

/** What a showcase asks the shop for: a collection handle, how many products, and their sort. */
public class ShowcaseQuery {
    public String handle;
    public int itemCount;
    public CollectionSort sort;
    public Showcase showcase;
}
