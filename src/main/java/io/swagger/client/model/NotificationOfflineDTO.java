/*
 * Describes one local notification: its title and message, an Integer delay, and the trigger (app
 * close, cart abandonment or inactivity). It also holds an action kind (product, category, URL,
 * home or basket) and untyped data.
 */
package io.swagger.client.model;

/**
 * A local notification the app schedules itself.
 */
public class NotificationOfflineDTO {
    /**
     * The field is typed Object, so check its runtime type before casting.
     */
    private Object data;
    private String message;
    private Integer delay;
    private TriggerEnum trigger;
    private String title;
    private ActionEnum action;

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getDelay() {
        return delay;
    }

    public TriggerEnum getTrigger() {
        return trigger;
    }

    public String getTitle() {
        return title;
    }

    public ActionEnum getAction() {
        return action;
    }

    public enum TriggerEnum {
        APP_CLOSE, CART_ABANDON, INACTIVITY;

        /**
         * Returns the constant's name, so CART_ABANDON gives "CART_ABANDON". ActionEnum.getValue
         * works the same way.
         */
        public String getValue() {
            return name();
        }
    }

    public enum ActionEnum {
        PRODUCT, CATEGORY, URL, HOME, BASKET;

        public String getValue() {
            return name();
        }
    }
}
