package io.swagger.client.model;

/**
 * A local notification the app schedules itself.
 */
public class NotificationOfflineDTO {
    private Object data;
    private String message;
    private Integer delay;
    private TriggerEnum trigger;
    private String title;
    private ActionEnum action;

    public Object a() {
        return data;
    }

    public String b() {
        return message;
    }

    public Integer c() {
        return delay;
    }

    public TriggerEnum d() {
        return trigger;
    }

    public String e() {
        return title;
    }

    public ActionEnum f() {
        return action;
    }

    public enum TriggerEnum {
        APP_CLOSE, CART_ABANDON, INACTIVITY;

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
