package cart;

/** Posted on the EventBus to add one unit of the shown product's first variant to the cart. */
public class AddSingleVariantEvent {
}
