package models;

/** The text of an information alert. */
public class AlertContent {
    private String message;

    public String getMessage() {
        return message;
    }
}
