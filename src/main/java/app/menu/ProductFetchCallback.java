/*
 * Turns a boolean result into a UiUpdateTask that runs on the UI thread of the activity behind the
 * list holder's adapter. The holder and dialog are passed on unchanged.
 */
package app.menu;

import android.app.AlertDialog;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme7.adapter.Theme7ItemListAdapter.ItemListHolder;

import app.checkout.BooleanCallback;

/**
 * Carries a fetch result to the UI thread. Kind 0 opens the product detail and any other kind
 * toggles the favourite.
 */
public final class ProductFetchCallback implements BooleanCallback {

    public final int kind;
    public final ItemListHolder holder;
    public final AlertDialog dialog;

    public ProductFetchCallback(ItemListHolder itemListHolder, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        holder = itemListHolder;
        dialog = alertDialog;
    }

    @Override
    public final void onResult(boolean success) {
        // Any kind other than 0 becomes 1 for UiUpdateTask, so kind 2 or -1 behaves like 1. The
        // adapter's context must be a BelritoBaseActivity, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((BelritoBaseActivity) holder.adapter.context).runOnUiThread(new UiUpdateTask(holder, dialog, success, 0));
                return;
            default:
                ((BelritoBaseActivity) holder.adapter.context).runOnUiThread(new UiUpdateTask(holder, dialog, success, 1));
                return;
        }
    }
}
