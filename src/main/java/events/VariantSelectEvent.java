package events;

import model.ProductVariant;

/** Posted on the EventBus when the variant choice of a product page is complete. */
public class VariantSelectEvent {
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }

    /** The flag tells whether the user picked the variant; subscribers read only the variant. */
    public VariantSelectEvent(ProductVariant variant, boolean userSelected) {
        this(variant);
    }
}
