package com.belrito.base.activity;

/** The address chooser of the checkout and of the account ("from" extra: where it was opened from). */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String openedFrom;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openedFrom = bundle.getString("from");
    }

    /** Goes on to a checkout step ("review", ...): the checkout screen is told, and the chooser closes. */
    public void navigateTo(String step) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.NavigationEvent(step));
        finish();
    }
}
