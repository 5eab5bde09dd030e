package com.belrito.base.util;

import android.content.Context;

/** Opens what a barcode scan found, from the screen that started the scan. */
public final class ScanResultHelper {
    public final Context context;

    public ScanResultHelper(Context context) {
        this.context = context;
    }
}
