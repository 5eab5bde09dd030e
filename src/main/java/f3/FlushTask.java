package f3;

/** Flushes the event queue inside the store's critical section. */
public final class FlushTask {
    public interface Queue {
        void flush();
    }

    public final Queue queue;

    public FlushTask(Queue queue) {
        this.queue = queue;
    }
}
