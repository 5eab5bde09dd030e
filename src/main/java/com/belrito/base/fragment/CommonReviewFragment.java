package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callback.ResponseCallback;
import app.checkout.ProductRepository;
import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;
import models.Customer;

/** The checkout's review step: the order with its address, shipping and totals before payment. */
public class CommonReviewFragment extends Fragment {
    /** Whether the step is showing. */
    public boolean isActive;
    /** The id of the checkout under review; empty before there is one. */
    public String checkoutId = "";
    public TextView addressText;
    public TextView totalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        addressText = view.findViewById(R.id.reviewAddressText);
        totalText = view.findViewById(R.id.reviewTotalText);
        view.findViewById(R.id.reviewContinueButton).setOnClickListener(v -> ((CommonCheckoutActivity) getActivity()).showStep("shipping"));
        view.findViewById(R.id.reviewChangeAddressButton).setOnClickListener(v -> {
            if (BelritoApplication.instance.isCustomerLoggedIn()) {
                startActivity(new Intent(getActivity(), CommonChooseAdressActivity.class).putExtra("from", "checkout"));
            } else {
                ((CommonCheckoutActivity) getActivity()).showStep("shipping");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
        checkoutId = checkout != null ? checkout.getId().a : "";
        showCheckout();
        // A customer's checkout with no address yet takes the customer's default address.
        Customer customer = ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance());
        if (checkout != null && checkout.get("shippingAddress") == null && customer != null
                && BelritoApplication.instance.isCustomerLoggedIn()) {
            ShopifyApi.fetchDefaultAddress(customer.getAccessToken(), new ResponseCallback(this,
                    new com.shopify.buy3.b_2.n5_2[1], checkout.getId(), null, checkoutId));
        }
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    /** Where the checkout ships to and its total. */
    public void showCheckout() {
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
        com.shopify.buy3.b_2.k5_2 address = checkout == null ? null : (com.shopify.buy3.b_2.k5_2) checkout.get("shippingAddress");
        addressText.setText(address == null ? getString(R.string.checkout_no_address)
                : TextUtils.join(", ", new String[]{address.t() + " " + address.u(), address.n(), address.y() + " " + address.p(), address.r()}));
        totalText.setText(checkout == null || checkout.z() == null ? ""
                : getString(R.string.basket_total, checkout.z().n(), String.valueOf(checkout.z().o())));
    }

    /** Puts the address on the checkout; the updated checkout comes back to this step. */
    public void updateShippingAddress(s8.e_2 globalId, com.shopify.buy3.b_2.o6_2 reviewData, String value,
                                      com.shopify.buy3.b_2.n5_2 address) {
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(address), new CallbackDispatcher(this));
    }
}
