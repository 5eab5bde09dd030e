package events;

/** Posted on the EventBus when the side menu must be rebuilt. */
public class MenuRefreshEvent {
}
