package com.belrito.base.util;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.integration.android.IntentResult;

/** Barcode scan results: the scanned text, and the search for it. */
public final class ScanUtils {
    private ScanUtils() {
    }

    /** The scanned text, trimmed. */
    public static String format(IntentResult result) {
        return result.getContents() == null ? null : result.getContents().trim();
    }

    /** Opens the search results for the term; collection, sort and filters are set when given. */
    public static void openSearchResults(Context context, String cornerType, String term, String collectionId,
                                         String sort, String filters, String from) {
        Intent intent = new Intent(context, AppUtils.getActivityClass("search", true));
        intent.putExtra("cornerType", cornerType);
        intent.putExtra("scan_result", term);
        intent.putExtra("from", from);
        if (collectionId != null) {
            intent.putExtra("categoryId", collectionId);
        }
        if (sort != null) {
            intent.putExtra("sort", sort);
        }
        if (filters != null) {
            intent.putExtra("filters", filters);
        }
        context.startActivity(intent);
    }
}
