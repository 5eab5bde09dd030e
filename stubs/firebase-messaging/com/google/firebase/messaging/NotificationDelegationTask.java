// Stand-in for Firebase Messaging's proxy-notification setup task (firebase-messaging is not
// served here): records in the messaging preferences that the setup ran and whether delegation
// is on, then completes the task; no notification delegate is handed to Play services.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotificationDelegationTask implements Runnable {
    private final Context context;
    private final boolean enabled;
    private final TaskCompletionSource<Void> completion;

    public NotificationDelegationTask(Context context, boolean enabled, TaskCompletionSource<Void> completion) {
        this.context = context;
        this.enabled = enabled;
        this.completion = completion;
    }

    @Override
    public void run() {
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", true)
                .putBoolean("proxy_notification_enabled", enabled)
                .apply();
        completion.trySetResult(null);
    }
}
