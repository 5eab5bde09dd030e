package events;

/** Posted on the EventBus after the customer's profile data changed (for example on logout). */
public class ProfileEvent {
}
