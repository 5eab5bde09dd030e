package app.events;

import java.util.List;

/** Posted on the EventBus with the search suggestions to show; null clears them. */
public class SearchSuggestionEvent {
    public List<String> suggestions;
}
