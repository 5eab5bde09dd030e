package events;

/** Posted on the EventBus to show the product image whose URL matches. */
public class MediaSelectEvent {
    public final String url;

    public MediaSelectEvent(String url) {
        this.url = url;
    }
}
