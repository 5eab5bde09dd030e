// Stand-in for a Firebase Messaging internal (renamed package x5; firebase-messaging is not
// served here): syncs pending topic changes. The store holds the pending operation, if any.
package x5;

import java.util.concurrent.atomic.AtomicReference;

public class TopicSyncTask {
    public final AtomicReference<String> store = new AtomicReference<>();
    public boolean syncing;
    public long scheduledDelaySeconds = -1;

    /** Takes the pending operation; there is no server, so the sync is done at once. */
    public synchronized void scheduleSyncTaskWithDelaySeconds(long delaySeconds) {
        scheduledDelaySeconds = delaySeconds;
        store.set(null);
    }
}
