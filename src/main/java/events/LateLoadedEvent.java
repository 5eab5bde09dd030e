package events;

/** Posted on the EventBus when a part of the start data that loads late has arrived. */
public class LateLoadedEvent {
    public final int index;

    public LateLoadedEvent(int index) {
        this.index = index;
    }
}
