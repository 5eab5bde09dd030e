package com.belrito.base.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront.MailingAddress;
import com.shopify.buy3.Storefront.MailingAddressInput;

import java.util.ArrayList;
import java.util.List;

import app.callback.AddressClickListener;
import app.checkout.ProductRepository;
import app.handlers.CustomerAddressMutation;
import app.handlers.DataCallback;
import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;
import models.Customer;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Input;

/**
 * The address chooser of the checkout and of the account ("from" extra: where it was opened from;
 * "MY_ACCOUNT" only manages the addresses). Lists the customer's addresses with the default one
 * marked; a tap puts the address on the checkout; each can be made the default or deleted.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String openedFrom;
    public View progressLayout;
    public LinearLayout addressList;
    public TextView emptyText;
    /** The id of the customer's default address; null when there is none. */
    public String defaultAddressId;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openedFrom = bundle.getString("from");
        setContentView(R.layout.activity_choose_address);
        progressLayout = findViewById(R.id.progressLayout);
        addressList = findViewById(R.id.addressList);
        emptyText = findViewById(R.id.addressEmptyText);
        findViewById(R.id.addressBackButton).setOnClickListener(new AddressClickListener(this, 1));
        View next = findViewById(R.id.addressContinueButton);
        next.setOnClickListener(new AddressClickListener(this, 0));
        next.setVisibility("MY_ACCOUNT".equals(openedFrom) ? View.GONE : View.VISIBLE);
        loadAddresses();
    }

    private static String customerToken() {
        Customer customer = ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance());
        return customer == null ? null : customer.getAccessToken();
    }

    /** The default address (fetchDefaultAddress), then the list. */
    public void loadAddresses() {
        String token = customerToken();
        if (token == null) {
            showAddresses(new ArrayList<>());
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyApi.fetchDefaultAddress(token, (found, address) -> {
            defaultAddressId = found && address[0] instanceof MailingAddress ? ((MailingAddress) address[0]).getId().id : null;
            ShopifyApi.fetchCustomerAddresses(token, (ok, list) ->
                    runOnUiThread(() -> showAddresses(ok ? (List<MailingAddress>) list[0] : new ArrayList<>())));
        });
    }

    public void showAddresses(List<MailingAddress> addresses) {
        progressLayout.setVisibility(View.GONE);
        addressList.removeAllViews();
        emptyText.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        for (MailingAddress address : addresses) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_address, addressList, false);
            boolean isDefault = address.getId().id.equals(defaultAddressId);
            TextView text = row.findViewById(R.id.addressText);
            text.setText(TextUtils.join(", ", nonEmpty(address.getFirstName() + " " + address.getLastName(), (String) address.get("company"),
                    address.getAddress1(), address.getAddress2(), address.getZip() + " " + address.getCity(), address.getCountry()))
                    + (isDefault ? " " + getString(R.string.address_default_mark) : ""));
            if (!"MY_ACCOUNT".equals(openedFrom)) {
                text.setOnClickListener(v -> chooseAddress(address));
            }
            View makeDefault = row.findViewById(R.id.addressDefaultButton);
            makeDefault.setVisibility(isDefault ? View.INVISIBLE : View.VISIBLE);
            makeDefault.setOnClickListener(v -> {
                progressLayout.setVisibility(View.VISIBLE);
                ShopifyApi.updateDefaultAddress(address, reload());
            });
            row.findViewById(R.id.addressDeleteButton).setOnClickListener(v -> {
                progressLayout.setVisibility(View.VISIBLE);
                ShopifyApi.sendMutation(Storefront.mutation(AppUtils.getQueryDirectives(),
                        new CustomerAddressMutation(address.getId(), customerToken())), reload());
            });
            addressList.addView(row);
        }
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.replace("null", "").trim().isEmpty()) {
                kept.add(part.replace("null", "").trim());
            }
        }
        return kept;
    }

    /** After a change of the customer's addresses: the list again, or the shop's message. */
    private DataCallback reload() {
        return (ok, data) -> runOnUiThread(() -> {
            if (ok) {
                loadAddresses();
            } else {
                progressLayout.setVisibility(View.GONE);
                new app.checkout.AlertDialogBuilder(this).showMessage(data != null && data.length > 0 ? String.valueOf(data[0])
                        : getString(app.R.string.ann_error_has_occured), null, null, true);
            }
        });
    }

    /** Puts the address on the checkout; CallbackDispatcher kind 10 goes on to the review step or shows the error. */
    public void chooseAddress(MailingAddress address) {
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(toAddressInput(address)), new CallbackDispatcher(this));
    }

    /** A stored address as the input that puts it on a checkout. */
    public static MailingAddressInput toAddressInput(MailingAddress address) {
        MailingAddressInput input = new MailingAddressInput();
        input.address1 = given(address.getAddress1());
        input.address2 = given(address.getAddress2());
        input.city = given(address.getCity());
        input.company = given((String) address.get("company"));
        input.country = given(address.getCountry());
        input.firstName = given(address.getFirstName());
        input.lastName = given(address.getLastName());
        input.phone = given(address.getPhone());
        input.province = given((String) address.get("province"));
        input.zip = given(address.getZip());
        return input;
    }

    private static Input<String> given(String value) {
        return value == null ? Input.undefined() : Input.value(value);
    }

    /**
     * Goes on to a checkout step ("review", ...): the checkout screen is told, and the chooser
     * closes. Opened before the checkout screen (from the basket or the login), it opens it there.
     */
    public void navigateTo(String step) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.NavigationEvent(step));
        if (!"checkout".equals(openedFrom) && !"MY_ACCOUNT".equals(openedFrom)) {
            startActivity(new Intent(this, CommonCheckoutActivity.class).putExtra("step", step));
        }
        finish();
    }
}
