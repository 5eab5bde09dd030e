package app.events;

/** Posted on the EventBus to move to the named screen or tab (for example "review"). */
public class NavigationEvent {
    public final String destination;

    public NavigationEvent(String destination) {
        this.destination = destination;
    }
}
