package models;

/** A countdown shown on a showcase item: its end date, colour, target and whether it hides once past. */
public class CountdownTimer {
    public final String date;
    public final String color;
    public final String targetId;
    public final Boolean hideExpired;

    public CountdownTimer(String date, String color, String targetId, Boolean hideExpired) {
        this.date = date;
        this.color = color;
        this.targetId = targetId;
        this.hideExpired = hideExpired;
    }
}
