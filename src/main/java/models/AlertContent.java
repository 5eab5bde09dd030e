package models;

/** The text of an information alert. */
public class AlertContent {
    private final String message;

    public AlertContent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
