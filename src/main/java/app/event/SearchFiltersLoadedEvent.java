package app.event;

/** Posted on the EventBus once the search filters have been loaded. */
public class SearchFiltersLoadedEvent {
}
