package model;

/** What the product screen learned about its variants: whether any carries an info text. */
public class VariantFlags {
    public Boolean hasInfo = false;
}
