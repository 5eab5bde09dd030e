package com.belrito.base.activity;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** The barcode scanner: the camera preview; the scanned code goes back to the opener as the result. */
public class ScanActivity extends BelritoBaseActivity {
    public static final boolean DEFAULT_FLAG = false;
    public DecoratedBarcodeView barcodeView;
    public CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        barcodeView.setOnClickListener(new app.dispatch.ClickDispatcher(this)); // a tap looks for a code again
        capture = new CaptureManager(this, barcodeView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    /** Starts looking for a code again after a pause (a dialog or a finished scan). */
    public void resumeScan() {
        barcodeView.resume();
        capture.decode();
    }
}
