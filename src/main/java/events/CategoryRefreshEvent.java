package events;

/** Posted on the EventBus when a category list must rebuild its sort sheet and reload. */
public class CategoryRefreshEvent {
}
