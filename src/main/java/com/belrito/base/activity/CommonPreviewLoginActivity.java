package com.belrito.base.activity;

/** The previewer's login: the login screen of a shop that is being built. */
public class CommonPreviewLoginActivity extends CommonLoginActivity {

    /** Waits for this screen's mobile-number login (app.handlers.LoginCallback). */
    public static class MobileLoginListener implements app.checkout.LoginListener {
        public final CommonPreviewLoginActivity this$0;

        public MobileLoginListener(CommonPreviewLoginActivity activity) {
            this.this$0 = activity;
        }
    }
}
