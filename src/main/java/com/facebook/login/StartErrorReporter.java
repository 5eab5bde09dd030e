package com.facebook.login;

import retry.StartRetry;

import app.handlers.AppStartManager;
import helpers.ShopConfigCallback;

/**
 * Reports a failed start step to the screen that started the app, with a retry that runs the
 * start again.
 */
public final class StartErrorReporter {
    private StartErrorReporter() {
    }

    public static void report(AppStartManager manager, ShopConfigCallback listener, AppStartManager retryOwner, Exception error, int statusCode) {
        listener.onError(manager, error, statusCode, new StartRetry(retryOwner));
    }
}
