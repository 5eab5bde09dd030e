/*
 * Starts the app. onCreate builds an AppStartManager from the shop id and the launching intent's
 * extras, then calls reloadData to run the start. The manager reports back through the
 * ShopConfigCallback methods, which show or hide the progress view, open the store chooser or show
 * a connection error. A store picked in the chooser comes back through onActivityResult, which
 * calls reloadData again on the same manager, so manager has to be set in onCreate before the
 * first load begins.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import retry.StartRetry;

import app.checkout.AlertDialogBuilder;
import app.handlers.AppStartManager;
import app.handlers.CurrencyCheckListener;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;
import helpers.ShopConfigCallback;

/**
 * The launcher. It hands the shop id and the deep-link extras of its intent to AppStartManager,
 * which opens the first screen with them and finishes this one.
 */
public class SplashActivity extends AppCompatActivity implements ShopConfigCallback {
    /**
     * Request code that lets onActivityResult tell the store chooser's return apart from any other
     * result.
     */
    private static final int STORE_REQUEST = 100;
    private AppStartManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        // opened from a push: the start marks that notification as read
        com.belrito.BelritoApplication.instance.notificationId = intent.getStringExtra("notificationId");
        // Missing string extras arrive as null and missing boolean extras as false, so a plain
        // launch passes no deep-link target to the manager.
        manager = new AppStartManager(this, getString(R.string.shop_id),
                intent.getStringExtra("productId"),
                intent.getStringExtra("productHandle"),
                intent.getStringExtra("categoryId"),
                intent.getStringExtra("collectionHandle"),
                intent.getBooleanExtra("loginRedirect", false),
                intent.getBooleanExtra("registerRedirect", false),
                intent.getBooleanExtra("cartRedirect", false),
                intent.getStringExtra("page"),
                intent.getStringExtra("blogHandle"),
                intent.getStringExtra("blogArticleHandle"),
                intent.getStringExtra("shopifyProductId"),
                intent.getStringExtra("shopifyVariantId"),
                intent.getBooleanExtra("sendNotification", false),
                intent.getBooleanExtra("abandonCart", false),
                this);
        manager.reloadData();
    }

    @Override
    public void onLoadingStarted() {
        findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateRequired() {
        findViewById(R.id.splash_progress).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStoreSelectionRequired() {
        // The chooser's class is looked up by the key "multiStoreList"; its return arrives in
        // onActivityResult under STORE_REQUEST.
        startActivityForResult(new Intent(this, AppUtils.getActivityClass("multiStoreList", false)), STORE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the store chooser: start again with the selected store
        if (requestCode == STORE_REQUEST) {
            // The result code is not checked, so this also runs when the chooser is closed without
            // a choice.
            manager.reloadData();
        }
    }

    @Override
    public void onError(AppStartManager manager, Exception error, int statusCode, StartRetry retry) {
        findViewById(R.id.splash_progress).setVisibility(View.INVISIBLE);
        // The progress view is hidden first, and the manager's retry object goes to the dialog.
        new AlertDialogBuilder(this).showConnectionError(retry, false, null);
    }

    @Override
    public void execute(CurrencyCheckListener listener) {
        // The currency check is answered "OK" at once, with no lookup.
        listener.onResult("OK");
    }
}
