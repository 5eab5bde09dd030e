/*
 * A Runnable that carries two untyped values and, when run, performs one of ten jobs picked by
 * kind. Each constructor fixes kind from its argument types, and run casts first and second back
 * to those same types, so every constructor must stay paired with its case. The jobs are: passing
 * on initial config, showing two kinds of alert dialog, requesting chat data, saving a product, a
 * collection or a product list before calling back, applying a sort option, and forwarding to two
 * static helpers.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.checkout.AlertDialogBuilder;
import app.checkout.ChatDataCallback;
import app.checkout.ProductRepository;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.uxcam.internals.fn;
import com.uxcam.internals.fs;
import com.uxcam.internals.ft;

import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.UUID;

public final class MainThreadTask implements Runnable {

    /**
     * Hold the constructor arguments in order; their real types depend on kind.
     */
    public final Object first;
    public final Object second;

    /**
     * Always 0 through 9, because only the constructors set it; run handles 9 in its default
     * branch.
     */
    public final int kind;

    public MainThreadTask(InitialDataCallback callback, InitialDataConfigDto result) {
        kind = 0;
        this.first = callback;
        this.second = result;
    }

    public MainThreadTask(AlertDialogBuilder alert, String message) {
        kind = 1;
        this.first = alert;
        this.second = message;
    }

    public MainThreadTask(Context context, models.AlertContent alert) {
        kind = 2;
        this.first = context;
        this.second = alert;
    }

    public MainThreadTask(String id, DataCallback callback) {
        kind = 3;
        this.first = id;
        this.second = callback;
    }

    public MainThreadTask(model.Product product, ResultCallback callback) {
        kind = 4;
        this.first = product;
        this.second = callback;
    }

    public MainThreadTask(app.model.Page collection, ResultCallback callback) {
        kind = 5;
        this.first = collection;
        this.second = callback;
    }

    public MainThreadTask(ArrayList products, ResultCallback callback) {
        kind = 6;
        this.first = products;
        this.second = callback;
    }

    public MainThreadTask(adapters.SortOptionAdapter adapter, models.SortOption option) {
        kind = 7;
        this.first = adapter;
        this.second = option;
    }

    public MainThreadTask(fn fnVar, String str) {
        kind = 8;
        first = fnVar;
        second = str;
    }

    public MainThreadTask(fs fsVar, ft ftVar) {
        kind = 9;
        first = fsVar;
        second = ftVar;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0:
                ((InitialDataCallback)first).owner.handleInitialData((InitialDataConfigDto)second);
                break;
            case 1:
                AlertDialogBuilder builder = (AlertDialogBuilder)first;
                // The builder's context is cast to Activity, so this kind only works with a
                // builder created from an Activity.
                com.belrito.base.util.CommonFunctions.showMessageDialog((Activity) builder.context, new androidx.constraintlayout.helper.widget.RunnableDispatcher(builder), (String) second);
                break;
            case 2:
                Context context = (Context) first;
                models.AlertContent alert = (models.AlertContent) second;

                // The title and button label are upper-cased localized strings, and the message
                // comes from the AlertContent. The dialog is shown first, and its action button is
                // styled afterwards.
                BelritoAlertDialogBuilder alertDialogBuilder = new BelritoAlertDialogBuilder(context, context.getString(res.Strings.alert_title_info).toUpperCase(), alert.getMessage(),
                        null, null,
                        res.Drawables.alert_info, -1);
                alertDialogBuilder.show();
                alertDialogBuilder.getActionButton().setText(context
                        .getString(res.Strings.button_title_ok).toUpperCase());
                alertDialogBuilder.getActionButton().setBackgroundColor(context
                        .getResources()
                        .getColor(res.Colors.alert_info));

                // Clicking the action button only dismisses this dialog.
                alertDialogBuilder.getActionButton().setOnClickListener(
                        new listeners.DismissDialogListener(alertDialogBuilder));

                alertDialogBuilder.getActionButton().setVisibility(View.VISIBLE);
                break;
            case 3: //get chat data
                String chatToken = (String) first;
                DataCallback callback = (DataCallback) second;

                try {
                    // A null or empty token skips the request entirely, and the callback is then
                    // never called.
                    if (!TextUtils.isEmpty(chatToken)) {
                        // The customer is read from the default Realm. If there is no stored
                        // customer, the email sent falls back to the one saved in preferences.
                        models.Customer customer = ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance());

                        ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
                        // Each request gets a fresh random id. The id is put in the client's
                        // default headers and also handed to ChatDataCallback, so the request and
                        // its handling share one id.
                        String transactionId = UUID.randomUUID().toString();
                        chatEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", transactionId);
                        chatEndpointsApi.apiClient.setAccessToken(chatToken);

                        // In guest mode the customer id is null.
                        String customerId = BelritoApplication.instance.guestMode ? null : com.belrito.base.util.CommonFunctions.getCustomerId();

                        // The request goes out for guests, and for signed-in users only when an
                        // email is stored in preferences. Otherwise nothing is sent and the
                        // callback is not called.
                        if(customerId == null || (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email" , "")))) {
                            chatEndpointsApi.getChatDataAsync(customerId, null, null, null, null, customer == null ? BelritoApplication.instance.preferences.getString("email", "") : customer.getEmail(),
                                    new ChatDataCallback(customerId, transactionId, callback));
                        }
                    }
                } catch (ApiException e) {
                    // The exception is printed, and the callback is told of the failure.
                    e.printStackTrace();
                    callback.deliver(false);
                }
                break;

            case 4:
                model.Product product = (model.Product) first;
                ResultCallback productCallback = (ResultCallback) second;
                // Kinds 4 to 6 save through ProductRepository first and then deliver true with the
                // same object they saved.
                ProductRepository.saveProduct(product);
                productCallback.deliver(true, product);
                break;
            case 5:
                app.model.Page collection = (app.model.Page) first;
                ResultCallback collectionCallback = (ResultCallback) second;
                ProductRepository.saveCollection(collection);
                collectionCallback.deliver(true, collection);
                break;
            case 6:
                ArrayList<model.Product> products = (ArrayList<model.Product>) first;
                ResultCallback listCallback = (ResultCallback) second;
                ProductRepository.saveProductList(products);
                listCallback.deliver(true, products);
                break;
            case 7:
                adapters.SortOptionAdapter adapter = (adapters.SortOptionAdapter) first;
                models.SortOption option = (models.SortOption) second;
                // The new sort key is set before either reload path runs so that the reload uses
                // it, and refresh() then runs in both modes.
                adapter.fragment.sortKey = option;

                if(adapter.fragment.isCategoryMode()) {
                    ((Theme7CategoryFragment) adapter.fragment).loadCategory(
                            ((Theme7CategoryFragment) adapter.fragment).categoryId,true);
                } else {
                    adapter.fragment.reload();
                }
                adapter.fragment.refresh();
                break;
            case 8:
                fn owner = (fn) first;
                String str = (String) second;
                // Kinds 8 and 9 only forward both values to static methods of those classes and
                // return.
                fn.d(owner, str);
                return;
            default:
                fs.a((fs) first, (ft) second);
                return;
        }

    }
}
