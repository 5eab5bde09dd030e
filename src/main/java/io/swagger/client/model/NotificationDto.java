/*
 * One notification as listed in a page. It holds the id, title, message and image URL, an action
 * type and a target id given as plain Strings, a read flag, and the Joda DateTime when it was
 * sent.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * A notification sent to the app.
 */
public class NotificationDto {
    private String id;
    private String title;
    private String message;
    private String imageUrl;
    private String actionType;
    private String targetId;
    private Boolean read;
    private DateTime sentDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * read is a Boolean, so null means the value was not filled in, not that the notification is
     * unread.
     */
    public Boolean getRead() {
        return read;
    }

    public DateTime getSentDate() {
        return sentDate;
    }
}
