/*
 * Holds one locally scheduled notification from the configuration: its title and message, a
 * trigger type and an action type as strings, an optional delay and extra key and value data. Each
 * field has a plain getter and setter.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A local notification the app schedules from the configuration. */
public class OfflineNotification extends RealmObject {
    private String title;
    private String message;
    private String triggerType;
    private String actionType;
    /**
     * Boxed, so null means no delay was given, which differs from 0; unboxing a null would throw.
     */
    private Integer delay;
    private RealmList<KeyValue> data = new RealmList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public RealmList<KeyValue> getData() {
        return data;
    }

    public void setData(RealmList<KeyValue> data) {
        this.data = data;
    }
}
