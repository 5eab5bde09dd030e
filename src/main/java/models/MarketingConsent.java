/*
 * Records which marketing channels, email and SMS, the customer is asked to consent to, along with
 * the text shown; each is a plain field with a getter and setter.
 */
package models;

import io.realm.RealmObject;

/** What marketing the customer is asked to allow, and the text shown. */
public class MarketingConsent extends RealmObject {
    private boolean emailEnabled;
    private boolean smsEnabled;
    private String text;

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
