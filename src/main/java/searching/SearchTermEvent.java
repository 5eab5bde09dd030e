package searching;

/** Posted on the EventBus with the search term whose result list is shown. */
public class SearchTermEvent {
    public final String term;

    public SearchTermEvent(String term) {
        this.term = term;
    }
}
