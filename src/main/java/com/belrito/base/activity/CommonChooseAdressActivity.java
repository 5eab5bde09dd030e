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
import com.shopify.buy3.b_2.k5_2;
import com.shopify.buy3.b_2.n5_2;

import java.util.ArrayList;
import java.util.List;

import app.callback.AddressClickListener;
import app.checkout.ProductRepository;
import app.handlers.CustomerAddressMutation;
import app.handlers.DataCallback;
import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;
import models.Customer;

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
            defaultAddressId = found && address[0] instanceof k5_2 ? ((k5_2) address[0]).getId().a : null;
            ShopifyApi.fetchCustomerAddresses(token, (ok, list) ->
                    runOnUiThread(() -> showAddresses(ok ? (List<k5_2>) list[0] : new ArrayList<>())));
        });
    }

    public void showAddresses(List<k5_2> addresses) {
        progressLayout.setVisibility(View.GONE);
        addressList.removeAllViews();
        emptyText.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        for (k5_2 address : addresses) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_address, addressList, false);
            boolean isDefault = address.getId().a.equals(defaultAddressId);
            TextView text = row.findViewById(R.id.addressText);
            text.setText(TextUtils.join(", ", nonEmpty(address.t() + " " + address.u(), (String) address.get("company"),
                    address.n(), address.o(), address.y() + " " + address.p(), address.r()))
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
                ShopifyApi.sendMutation(com.shopify.buy3.b_2.a(AppUtils.getQueryDirectives(),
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
    public void chooseAddress(k5_2 address) {
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(toAddressInput(address)), new CallbackDispatcher(this));
    }

    /** A stored address as the input that puts it on a checkout. */
    public static n5_2 toAddressInput(k5_2 address) {
        n5_2 input = new n5_2();
        input.a = given(address.n());
        input.i = given(address.o());
        input.j = given(address.p());
        input.k = given((String) address.get("company"));
        input.l = given(address.r());
        input.m = given(address.t());
        input.n = given(address.u());
        input.o = given(address.w());
        input.p = given((String) address.get("province"));
        input.q = given(address.y());
        return input;
    }

    private static s8.f_2<String> given(String value) {
        return value == null ? s8.f_2.b() : s8.f_2.a(value);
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
