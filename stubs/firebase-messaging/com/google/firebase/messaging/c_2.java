// Stand-in for a Firebase Messaging internal (shrunk name c_2; firebase-messaging is not served
// here): a pending intent for the messaging service, finished with a().
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 {
    private c_2() {
    }

    public static class a_2 {
        public final Intent a;
        private final TaskCompletionSource<Void> finished = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }

        /** Marks the intent as handled. */
        public void a() {
            finished.trySetResult(null);
        }

        public Task<Void> finished() {
            return finished.getTask();
        }
    }
}
