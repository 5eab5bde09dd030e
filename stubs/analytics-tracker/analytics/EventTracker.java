// Stand-in for the product-analytics service the app reports app downloads and opens to
// (analytics.EventTracker: a user id and named events with properties). Events are kept in memory.
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private static String userId;
    private final List<Map<String, Object>> events = new ArrayList<>();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** The events taken so far, each with its name under "event". */
    public synchronized List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    public synchronized void track(String name, HashMap<String, Object> properties) {
        Map<String, Object> event = new HashMap<>(properties);
        event.put("event", name);
        events.add(event);
    }
}
