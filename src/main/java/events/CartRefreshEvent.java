package events;

/** Posted on the EventBus after the cart changed, so the basket badge and lists reload. */
public class CartRefreshEvent {
}
