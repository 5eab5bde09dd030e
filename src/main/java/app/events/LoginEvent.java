package app.events;

/** Posted on the EventBus after a login, with the screen the login was opened for. */
public class LoginEvent {
    public final String target;

    public LoginEvent(String target) {
        this.target = target;
    }
}
