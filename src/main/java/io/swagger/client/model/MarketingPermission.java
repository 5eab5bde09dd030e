/*
 * Says which consent channels are offered, e-mail and SMS, each a Boolean that may be null, plus a
 * text.
 */
package io.swagger.client.model;

/**
 * Marketing consent offered at sign-up.
 */
public class MarketingPermission {
    private Boolean email;
    private Boolean sms;
    private String text;

    public Boolean getEmail() {
        return email;
    }

    public Boolean getSms() {
        return sms;
    }

    public String getText() {
        return text;
    }
}
