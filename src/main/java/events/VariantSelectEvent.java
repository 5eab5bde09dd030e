package events;

import model.ProductVariant;

/** Posted on the EventBus when the variant choice of a product page is complete. */
public class VariantSelectEvent {
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}
