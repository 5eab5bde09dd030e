package events;

/** Posted on the EventBus when no variant is selected any more. */
public class VariantDeselectEvent {
}
