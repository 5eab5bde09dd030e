package tracking;

/** The properties of an event that carries none of its own, such as a login: sent as {}. */
public class EventProperties {
}
