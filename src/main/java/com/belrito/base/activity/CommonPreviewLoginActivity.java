package com.belrito.base.activity;

/** The previewer's login: the login screen of a shop that is being built. */
public class CommonPreviewLoginActivity extends CommonLoginActivity {
}
