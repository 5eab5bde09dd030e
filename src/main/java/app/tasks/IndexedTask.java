/*
 * A Runnable whose code picks one of three actions: 0 persists queued Facebook app events to disk,
 * 1 posts StateChangedEvent(false), and any other code only loads LazyInitializer. The constants
 * provide one shared instance per code.
 */
package app.tasks;

import org.greenrobot.eventbus.EventBus;
import app.core.LazyInitializer;
import com.facebook.appevents.AppEventQueue;
import app.event.StateChangedEvent;

public final class IndexedTask implements Runnable {
    public static final IndexedTask SKIP = new IndexedTask(2);
    public static final IndexedTask STATE_ENDED = new IndexedTask(1);
    public static final IndexedTask PERSIST = new IndexedTask(0);
    public final int type;

    public IndexedTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AppEventQueue queue = AppEventQueue.INSTANCE;
                AppEventQueue.persistToDisk();
                return;
            case 1:
                EventBus.getDefault().post(new StateChangedEvent(false));
                return;
            default:
                // Reading INSTANCE makes the JVM initialize LazyInitializer if it has not done so
                // yet, which is this branch's only effect.
                LazyInitializer initializer = LazyInitializer.INSTANCE;
                return;
        }
    }
}
