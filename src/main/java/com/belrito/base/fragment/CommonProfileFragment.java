/*
 * Shows the account screen for the customer stored in Realm: the name, the e-mail, and a logout
 * button that is visible only when there is a customer. For a stored customer it adds
 * CommonEditProfileFragment and requests up to 250 orders with their lines using the customer's
 * access token. When both Weglot switches are on, the line titles are sent for translation before
 * the orders are shown. A ProfileEvent arriving on the main thread clears the orders and shows the
 * screen again without a customer. Order text is built off the UI thread and set on it.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.shopify.buy3.Storefront;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.checkout.OrderTranslateCallback;
import app.checkout.ProductRepository;
import app.checkout.WeglotTranslator;
import app.dispatch.ClickDispatcher;
import app.handlers.ShopifyResultHandler;
import app.translation.TranslationItem;
import events.ProfileEvent;
import io.realm.Realm;
import models.Customer;
import models.FeatureFlags;

/** The account screen: the customer's details, phone and orders, and the logout. */
public class CommonProfileFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Appended right after "id" inside the customer field, so the leading comma continues that
     * selection: at most 250 orders, each with at most 250 lines.
     */
    private static final String ORDER_FIELDS = ",orders(first:250){edges{node{id,orderNumber,processedAt,"
            + "lineItems(first:250){edges{node{title,quantity,variant{title}}}}}}}";
    public TextView nameText;
    public TextView emailText;
    public TextView ordersText;
    public View logoutButton;
    /** The customer's orders (OrderEdge) as shown, translated when Weglot is on. */
    public List<Storefront.OrderEdge> orders = new ArrayList<>();

    /** The screen the fragment sits in. */
    public android.content.Context getHostContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nameText = view.findViewById(R.id.nameText);
        emailText = view.findViewById(R.id.emailText);
        ordersText = view.findViewById(R.id.ordersText);
        logoutButton = view.findViewById(R.id.logoutBtn);
        logoutButton.setOnClickListener(new ClickDispatcher(this));
        // Registration follows the view's life, paired with unregister in onDestroyView; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        showCustomer();
        Customer customer = ProductRepository.getCurrentCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            // commitNow adds the form at once, while this view is being set up; it is added only
            // when a customer is stored.
            getChildFragmentManager().beginTransaction().replace(R.id.editProfileContainer, new CommonEditProfileFragment()).commitNow();
            loadOrders(customer.getAccessToken());
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The logout cleared the customer: the screen shows nobody. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent event) {
        // A new list is assigned rather than clearing the old one, so a list that was handed
        // elsewhere earlier stays as it was.
        orders = new ArrayList<>();
        ordersText.setText("");
        showCustomer();
    }

    private void showCustomer() {
        Customer customer = ProductRepository.getCurrentCustomer(Realm.getDefaultInstance());
        // join drops empty parts, so a customer with only a first name shows just that name, with
        // no trailing space.
        nameText.setText(customer == null ? "" : join(" ", customer.getFirstName(), customer.getLastName()));
        emailText.setText(customer == null ? "" : customer.getEmail());
        logoutButton.setVisibility(customer == null ? View.GONE : View.VISIBLE);
    }

    /** Asks the shop for the customer's orders (ShopifyResultHandler kind 4) and shows them, translated when Weglot is on. */
    private void loadOrders(String token) {
        Storefront.QueryRootQuery query = Storefront.query(com.belrito.base.util.AppUtils.getQueryDirectives(), q -> q.customer(token, customer -> {
            customer.startField("id");
            customer._queryBuilder.append(ORDER_FIELDS);
        }));
        com.belrito.BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new ShopifyResultHandler(query, (success, data) -> {
            // A failure or an empty answer leaves the screen as it was, with no message.
            if (!success || data.length == 0 || data[0] == null) {
                return;
            }
            List<Storefront.OrderEdge> loaded = ((Storefront.OrderConnection) data[0]).getEdges();
            // The translation runs only when both WeglotTranslator and the feature flag allow it;
            // otherwise the orders show untranslated at once.
            if (!WeglotTranslator.isEnabled() || !FeatureFlags.isWeglotEnabled()) {
                showOrders(loaded);
                return;
            }
            ArrayList<TranslationItem> items = orderTexts(loaded);
            WeglotTranslator.sendWeglotRequest(WeglotTranslator.getTranslateUrl(), items,
                    new OrderTranslateCallback(items, loaded, (ok, translated) -> showOrders(loaded)));
        }, 4));
    }

    /** The texts of the orders' lines for OrderTranslateCallback: each line's title and its variant's title. */
    private static ArrayList<TranslationItem> orderTexts(List<Storefront.OrderEdge> orders) {
        ArrayList<TranslationItem> items = new ArrayList<>();
        // Items are keyed by position: the second order's first line gives index 1 and subIndex 0,
        // with key "keyName" for its title and, when the variant has a title, a second item with
        // key "keyVariantType".
        for (int i = 0; i < orders.size(); i++) {
            List<Storefront.OrderLineItemEdge> lines = orders.get(i).getNode().getLineItems().getEdges();
            for (int j = 0; j < lines.size(); j++) {
                Storefront.OrderLineItem line = lines.get(j).getNode();
                addText(items, i, j, "keyName", (String) line.get("title"));
                addText(items, i, j, "keyVariantType", line.getVariant() == null ? null : (String) line.getVariant().get("title"));
            }
        }
        return items;
    }

    private static void addText(ArrayList<TranslationItem> items, int index, int subIndex, String key, String text) {
        // Null or empty texts add no item, so a line with no variant has only its title item.
        if (!TextUtils.isEmpty(text)) {
            TranslationItem item = new TranslationItem();
            item.type = "order";
            item.index = index;
            item.subIndex = subIndex;
            item.key = key;
            item.text = text;
            items.add(item);
        }
    }

    private void showOrders(List<Storefront.OrderEdge> loaded) {
        // A detached fragment drops the answer.
        if (getActivity() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Storefront.OrderEdge edge : loaded) {
            // Each order renders as "#1001", followed by one line per item such as "2 × Shirt -
            // Red"; an item without a variant title shows just "2 × Shirt".
            text.append('#').append(edge.getNode().get("orderNumber")).append('\n');
            for (Object lineEdge : edge.getNode().getLineItems().getEdges()) {
                Storefront.OrderLineItem line = ((Storefront.OrderLineItemEdge) lineEdge).getNode();
                text.append(line.get("quantity")).append(" × ").append(join(" - ", (String) line.get("title"),
                        line.getVariant() == null ? null : (String) line.getVariant().get("title"))).append('\n');
            }
        }
        // The text is built on the calling thread; the field and the view change only on the UI
        // thread.
        getActivity().runOnUiThread(() -> {
            orders = loaded;
            // trim drops the final newline, and an empty order list shows an empty text.
            ordersText.setText(text.toString().trim());
        });
    }

    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between non-empty parts: join(" - ", "Shirt", null)
                // gives "Shirt", and join(" ", "", "Doe") gives "Doe".
                joined.append(joined.length() > 0 ? separator : "").append(part);
            }
        }
        return joined.toString();
    }
}
