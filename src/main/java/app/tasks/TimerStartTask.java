package app.tasks;

import org.greenrobot.eventbus.EventBus;
import app.event.StateChangedEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class TimerStartTask implements Runnable {
    public static final TimerStartTask INSTANCE = new TimerStartTask(0);
    public static final TimerStartTask REPORT_TIMER = new TimerStartTask(1);
    public final int type;

    public TimerStartTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Labels match by value, not by position: 0 runs the flush branch, and every other type
        // posts StateChangedEvent(true).
        switch (this.type) {
            default: {
                EventBus.getDefault().post(new StateChangedEvent(true));
                return;
            }
            case 0:
                EventQueue instance = EventQueue.INSTANCE;
                if (!CrashShieldHandler.isObjectCrashing(EventQueue.class)) {
                    try {
                        // The scheduled flush is cleared first, so it is cleared even under
                        // EXPLICIT_ONLY, when no flush follows.
                        EventQueue.scheduledFlush = null;
                        EventLogger.FlushBehavior behavior = EventSettings.current.getFlushBehavior();
                        if (behavior != EventLogger.FlushBehavior.EXPLICIT_ONLY) {
                            EventQueue.flush(FlushReason.TIMER);
                        }
                        break;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, EventQueue.class);
                        return;
                    }
                }
        }
    }
}
