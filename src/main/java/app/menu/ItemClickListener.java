/*
 * Routes a tap to one of two targets, chosen by which constructor built the listener: a product
 * list row or a category fragment. For a row, the product is looked up in the default Realm by the
 * row item's id. If it is stored, the row's favorite state is toggled at once; otherwise a loading
 * dialog is shown while the product is queried by id.
 */
package app.menu;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.base.util.AppUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import app.handlers.AppStartManager;
import app.checkout.ProductRepository;

import io.realm.Realm;
import com.shopify.graphql.support.ID;


/**
 * Click listener for a product list item or for the category fragment.
 */
public final class ItemClickListener implements View.OnClickListener {

    // 0: product list item, 1: category fragment
    public final int kind;
    /**
     * Holds an ItemListHolder when kind is 0 and a Theme7CategoryFragment when kind is 1, and
     * onClick casts by kind, so the two must always be set together.
     */
    public final Object target;

    public ItemClickListener(Theme7CategoryFragment theme7CategoryFragment) {
        kind = 1;
        target = theme7CategoryFragment;
    }

    public ItemClickListener(Theme7ItemListAdapter.ItemListHolder itemListHolder) {
        kind = 0;
        target = itemListHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Theme7ItemListAdapter.ItemListHolder itemListHolder = (Theme7ItemListAdapter.ItemListHolder) target;
                // Use the stored product if present, otherwise load it first
                if (ProductRepository.findProductById(Realm.getDefaultInstance(), itemListHolder.item.getId()) != null) {
                    itemListHolder.toggleFavorite(itemListHolder.item);
                    return;
                } else {
                    AlertDialog alertDialog = AppUtils.createLoadingDialog(itemListHolder.adapter.context);
                    alertDialog.show();
                    // The dialog is not dismissed here; it is handed to the callback along with
                    // the holder and the flag 1.
                    AppStartManager.queryProductById(new ID(itemListHolder.item.getId()), new ProductFetchCallback(itemListHolder, alertDialog, 1));
                    return;
                }
            // Any kind other than 0, which here means 1 from the fragment constructor, toggles the
            // fragment's sort views.
            default:
                ((Theme7CategoryFragment) target).toggleSortViews();
                return;
        }
    }
}
