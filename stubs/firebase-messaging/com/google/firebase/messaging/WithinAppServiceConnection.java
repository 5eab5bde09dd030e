// Stand-in for a Firebase Messaging internal (firebase-messaging is not served here): the service
// connection's pending request, an intent for the messaging service, finished with finish().
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class WithinAppServiceConnection {
    private WithinAppServiceConnection() {
    }

    public static class BindRequest {
        public final Intent intent;
        private final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }

        /** Marks the intent as handled. */
        public void finish() {
            taskCompletionSource.trySetResult(null);
        }

        public Task<Void> getTask() {
            return taskCompletionSource.getTask();
        }
    }
}
