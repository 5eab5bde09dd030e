package app.tasks;

import org.greenrobot.eventbus.EventBus;
import app.dispatch.Dispatcher;
import events.CategoryRefreshEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Type 0 updates the dispatcher for each app with pending events. Any other type posts
 * CategoryRefreshEvent.
 */
public final class ListenerTask implements Runnable {
    public static final ListenerTask INSTANCE_CLEANUP = new ListenerTask(0);
    public static final ListenerTask INSTANCE_REFRESH = new ListenerTask(1);
    public final int type;

    public ListenerTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Collecting app ids into a set first means Dispatcher.update runs once per app,
                // however many keys share that id.
                HashSet<String> hashSet = new HashSet<>();
                EventQueue instance = EventQueue.INSTANCE;
                boolean crashing = CrashShieldHandler.isObjectCrashing(EventQueue.class);
                Set<EventSourceKey> keySet = null;
                if (!crashing) {
                    try {
                        keySet = EventQueue.pendingEvents.keySet();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, EventQueue.class);
                    }
                }
                Iterator<EventSourceKey> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    hashSet.add(iterator.next().appId);
                }
                Iterator<String> iterator2 = hashSet.iterator();
                while (iterator2.hasNext()) {
                    String str = iterator2.next();
                    Dispatcher dispatcher = Dispatcher.INSTANCE;
                    Dispatcher.update(str, true);
                }
                break;
            default:
                EventBus.getDefault().post(new CategoryRefreshEvent());
                break;
        }
    }
}
