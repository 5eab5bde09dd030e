package io.swagger.client.model;

/**
 * Marketing consent offered at sign-up.
 */
public class MarketingPermission {
    private Boolean email;
    private Boolean sms;
    private String text;

    public Boolean a() {
        return email;
    }

    public Boolean b() {
        return sms;
    }

    public String c() {
        return text;
    }
}
