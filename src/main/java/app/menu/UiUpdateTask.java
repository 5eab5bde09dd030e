package app.menu;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter.ItemListHolder;

import java.util.Objects;

/**
 * Runs on the UI thread after a product fetch. The loading dialog is dismissed on both outcomes,
 * and a failed fetch does nothing further.
 */
public final class UiUpdateTask implements Runnable {

    public final int kind;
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
                ItemListHolder itemListHolder = holder;
                AlertDialog alertDialog = dialog;
                boolean fetched = success;
                Objects.requireNonNull(itemListHolder);
                alertDialog.dismiss();
                if (fetched) {
                    // The click is tracked only for a successful fetch, before the detail screen
                    // opens.
                    AnalyticsTracker.getInstance().trackProductClick(itemListHolder.adapter.listSource, itemListHolder.item);
                    Intent intent = new Intent(itemListHolder.adapter.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", itemListHolder.item.getId());
                    // The detail screen always gets position 0 here, wherever the item sits in the
                    // list.
                    intent.putExtra("position", 0);
                    itemListHolder.adapter.context.startActivity(intent);
                    return;
                }
                return;
            default:
                ItemListHolder itemListHolder2 = holder;
                AlertDialog alertDialog2 = dialog;
                boolean fetched2 = success;
                Objects.requireNonNull(itemListHolder2);
                alertDialog2.dismiss();
                if (fetched2) {
                    // The favourite is toggled only on success; on failure the dialog closes and
                    // the favourite is unchanged.
                    itemListHolder2.toggleFavorite(itemListHolder2.item);
                    return;
                }
                return;
        }
    }
}
