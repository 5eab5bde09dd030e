package events;

/** Posted on the EventBus when the shown screens must reload their texts (currency or language change). */
public class RefreshEvent {
}
