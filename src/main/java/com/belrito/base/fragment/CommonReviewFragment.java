package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;

import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;

/** The checkout's review step: the order with its address, shipping and totals before payment. */
public class CommonReviewFragment extends Fragment {
    /** Whether the step is showing. */
    public boolean isActive;
    /** The id of the checkout under review; empty before there is one. */
    public String checkoutId = "";

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
        checkoutId = checkout != null ? checkout.getId().a : "";
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    /** Puts the address on the checkout; the updated checkout comes back to this step. */
    public void updateShippingAddress(s8.e_2 globalId, com.shopify.buy3.b_2.o6_2 reviewData, String value,
                                      com.shopify.buy3.b_2.n5_2 address) {
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(address), new CallbackDispatcher(this));
    }
}
