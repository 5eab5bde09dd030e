package models;

/** A countdown shown on a showcase item: its end date, colour, target and whether it hides once past. */
public class CountdownTimer {
    public final String endDate;
    public final String textColor;
    public final String targetId;
    public final Boolean hideWhenFinished;

    public CountdownTimer(String date, String color, String targetId, Boolean hideExpired) {
        this.endDate = date;
        this.textColor = color;
        this.targetId = targetId;
        this.hideWhenFinished = hideExpired;
    }
}
