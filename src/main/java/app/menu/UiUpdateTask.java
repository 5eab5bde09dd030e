/*
 * Runs after a product query finishes, with kind choosing the follow-up. The loading dialog is
 * dismissed first in both cases, so it closes whether the query worked or failed. On success, kind
 * 0 records a product click and opens the product detail screen; any other kind toggles the row's
 * favorite state. On failure nothing else happens.
 */
package app.menu;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter.ItemListHolder;

import java.util.Objects;

public final class UiUpdateTask implements Runnable {

    public final int kind;
    /**
     * Must not be null; run checks it before touching the dialog, and a null holder ends in
     * NullPointerException.
     */
    public final ItemListHolder holder;
    public final AlertDialog dialog;
    public final boolean success;

    public UiUpdateTask(ItemListHolder itemListHolder, AlertDialog alertDialog, boolean success, int kind) {
        this.kind = kind;
        holder = itemListHolder;
        dialog = alertDialog;
        this.success = success;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Objects.requireNonNull(holder);
                dialog.dismiss();
                if (success) {
                    AnalyticsTracker.getInstance().trackProductClick(holder.adapter.listSource, holder.item);
                    // The activity class is looked up by the key "productDetail", and the product
                    // id and position 0 travel as extras.
                    Intent intent = new Intent(holder.adapter.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", holder.item.getId());
                    intent.putExtra("position", 0);
                    holder.adapter.context.startActivity(intent);
                    return;
                }
                return;
            default:
                Objects.requireNonNull(holder);
                dialog.dismiss();
                if (success) {
                    holder.toggleFavorite(holder.item);
                    return;
                }
                return;
        }
    }
}
