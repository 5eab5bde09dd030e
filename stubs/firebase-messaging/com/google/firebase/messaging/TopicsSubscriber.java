// Stand-in for a Firebase Messaging internal (firebase-messaging is not served here): syncs
// pending topic changes. The store holds the pending operation, if any.
package com.google.firebase.messaging;

import java.util.concurrent.atomic.AtomicReference;

public class TopicsSubscriber {
    public final AtomicReference<String> store = new AtomicReference<>();
    public boolean syncScheduledOrRunning;
    public long scheduledDelaySeconds = -1;

    /** Takes the pending operation; there is no server, so the sync is done at once. */
    public synchronized void syncWithDelaySecondsInternal(long delaySeconds) {
        scheduledDelaySeconds = delaySeconds;
        store.set(null);
    }
}
