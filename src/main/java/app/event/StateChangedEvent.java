package app.event;

/** Posted on the EventBus when a timer-driven state starts (true) or ends (false). */
public class StateChangedEvent {
    public final boolean active;

    public StateChangedEvent(boolean active) {
        this.active = active;
    }
}
