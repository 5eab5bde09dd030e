package events;

/** Posted on the EventBus when a product video stops being shown. */
public class VideoHideEvent {
}
