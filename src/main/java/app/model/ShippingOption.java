package app.model;

/** A shipping rate offered for the checkout: its handle, title and price. */
public class ShippingOption {
    public String handle;
    public String title;
    public String price;
}
