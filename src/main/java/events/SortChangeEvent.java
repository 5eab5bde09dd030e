package events;

import org.json.JSONObject;

/** Posted on the EventBus to open or close the sort sheet of a list. */
public class SortChangeEvent {
    public final JSONObject sortParams;
    public final String from;

    public SortChangeEvent(JSONObject sortParams, String from) {
        this.sortParams = sortParams;
        this.from = from;
    }
}
