/*
 * A Runnable for two actions: code 0 clears AppEventQueue's scheduledFuture and flushes queued
 * Facebook app events with reason TIMER, and any other code posts StateChangedEvent(true).
 */
package app.tasks;

import org.greenrobot.eventbus.EventBus;
import app.event.StateChangedEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.FlushReason;
import app.util.LibraryFields;

public final class TimerStartTask implements Runnable {
    public static final TimerStartTask FLUSH = new TimerStartTask(0);
    public static final TimerStartTask STATE_STARTED = new TimerStartTask(1);
    public final int type;

    public TimerStartTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // default is written first, but Java matches case 0 by value, so the order of the
            // labels does not matter.
            default: {
                EventBus.getDefault().post(new StateChangedEvent(true));
                return;
            }
            case 0:
                // Reading INSTANCE initializes AppEventQueue, if needed, before its static members
                // are used.
                AppEventQueue queue = AppEventQueue.INSTANCE;
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        // The field is cleared before the behavior check, so it is null afterwards
                        // even when EXPLICIT_ONLY skips the flush. The whole step is skipped while
                        // CrashShieldHandler reports AppEventQueue as crashing.
                        LibraryFields.set(AppEventQueue.class, "scheduledFuture", null);
                        AppEventsLogger.FlushBehavior behavior = AppEventsLoggerImpl.Companion.getFlushBehavior();
                        if (behavior != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flush(FlushReason.TIMER);
                        }
                        break;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
                        return;
                    }
                }
        }
    }
}
