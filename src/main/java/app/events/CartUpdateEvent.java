package app.events;

/** Posted on the EventBus when the checkout web page reports that the cart changed. */
public class CartUpdateEvent {
}
