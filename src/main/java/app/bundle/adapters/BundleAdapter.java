package app.bundle.adapters;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;
import java.util.Map;

/** The data transport's event store as far as dropped events go: how many of each log source were dropped, and why. */
public final class BundleAdapter {
    public final Map<String, Integer> droppedCounts = new HashMap<>();

    /** Counts the event as dropped for the reason, under its log source. */
    public void markAttempt(long eventId, LogEventDropped.Reason reason, String logSource) {
        String key = logSource + "/" + reason;
        Integer count = droppedCounts.get(key);
        droppedCounts.put(key, count == null ? 1 : count + 1);
    }
}
