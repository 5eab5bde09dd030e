package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.shopify.buy3.b_2.b1_2;
import com.shopify.buy3.b_2.k5_2;
import com.shopify.buy3.b_2.n5_2;
import com.shopify.buy3.b_2.o9_2;
import com.shopify.buy3.CardClient;

import java.util.List;
import java.util.UUID;

import app.callback.ResponseCallback;
import app.checkout.AlertDialogBuilder;
import app.dispatch.ClickDispatcher;
import app.handlers.DataCallback;
import app.handlers.ShopifyApi;
import app.model.ShippingOption;
import app.tasks.CallbackTask;
import models.PaymentOption;

/** The shipping step of the native checkout: address, shipping rates, then payment. */
public class CommonShippingFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    /** The button that goes on to the next step; off while a request runs. */
    public View actionButton;
    /** The two steps: their layouts, and the title and line of each in the step indicator. */
    public View shippingLayout;
    public View paymentLayout;
    public View shippingStepTitle;
    public View shippingStepLine;
    public View paymentStepTitle;
    public View paymentStepLine;
    public EditText firstName, lastName, address1, zip, city, country;
    public RadioGroup ratesGroup;
    public View continueButton;
    public TextView paymentTotalText;
    /** The card the payment step takes when the shop offers card payment. */
    public View cardLayout;
    public EditText cardNumber, cardMonth, cardYear, cardCvv;
    /** The address as it was put on the checkout. */
    public n5_2 addressInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipping, container, false);
        shippingLayout = view.findViewById(R.id.shippingLayout);
        paymentLayout = view.findViewById(R.id.paymentLayout);
        shippingStepTitle = view.findViewById(R.id.shippingStepTitle);
        shippingStepLine = view.findViewById(R.id.shippingStepLine);
        paymentStepTitle = view.findViewById(R.id.paymentStepTitle);
        paymentStepLine = view.findViewById(R.id.paymentStepLine);
        firstName = view.findViewById(R.id.shipFirstName);
        lastName = view.findViewById(R.id.shipLastName);
        address1 = view.findViewById(R.id.shipAddress1);
        zip = view.findViewById(R.id.shipZip);
        city = view.findViewById(R.id.shipCity);
        country = view.findViewById(R.id.shipCountry);
        ratesGroup = view.findViewById(R.id.ratesGroup);
        paymentTotalText = view.findViewById(R.id.paymentTotalText);
        cardLayout = view.findViewById(R.id.cardLayout);
        cardNumber = view.findViewById(R.id.cardNumber);
        cardMonth = view.findViewById(R.id.cardMonth);
        cardYear = view.findViewById(R.id.cardYear);
        cardCvv = view.findViewById(R.id.cardCvv);
        cardLayout.setVisibility(offersCard() ? View.VISIBLE : View.GONE);
        actionButton = view.findViewById(R.id.shipSaveButton);
        actionButton.setOnClickListener(v -> saveAddress());
        continueButton = view.findViewById(R.id.shipContinueButton);
        continueButton.setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.payButton).setOnClickListener(v -> {
            if (offersCard()) {
                payByCard();
            } else {
                startActivity(new Intent(getActivity(), CommonWebCheckoutActivity.class));
            }
        });
        activateStep(shippingStepTitle, shippingStepLine);
        deactivateStep(paymentStepTitle, paymentStepLine);
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        k5_2 shipTo = checkout == null ? null : (k5_2) checkout.get("shippingAddress");
        if (shipTo != null) {
            // The address chosen before (review, address list): its rates at once.
            firstName.setText(shipTo.t());
            lastName.setText(shipTo.u());
            address1.setText(shipTo.n());
            zip.setText(shipTo.y());
            city.setText(shipTo.p());
            country.setText(shipTo.r());
            fetchRates();
        }
        return view;
    }

    private void loading(boolean on) {
        ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(on ? View.VISIBLE : View.GONE);
        actionButton.setEnabled(!on);
    }

    /** Puts the typed address on the checkout; ResponseCallback hands the answer to onCheckoutUpdated. */
    public void saveAddress() {
        addressInput = typedAddress();
        loading(true);
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(addressInput),
                new ResponseCallback(this, null, addressInput, null, null));
    }

    /** The address as typed in the shipping step. */
    private n5_2 typedAddress() {
        n5_2 address = new n5_2();
        address.m = s8.f_2.a(firstName.getText().toString());
        address.n = s8.f_2.a(lastName.getText().toString());
        address.a = s8.f_2.a(address1.getText().toString());
        address.q = s8.f_2.a(zip.getText().toString());
        address.j = s8.f_2.a(city.getText().toString());
        address.l = s8.f_2.a(country.getText().toString());
        return address;
    }

    /** The shop takes cards in the app: the platform serves it a CREDIT_CARD payment option. */
    public static boolean offersCard() {
        if (BelritoApplication.instance.paymentOptions != null) {
            for (Object found : BelritoApplication.instance.paymentOptions) {
                PaymentOption option = (PaymentOption) found;
                if ("CREDIT_CARD".equals(option.getType()) && !Boolean.FALSE.equals(option.getEnabled())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vaults the typed card with the payment service, completes the checkout with it (CartActionHandler),
     * reads the payment (CheckoutQueryResultHandler) and, once paid, the completed checkout; then closes to
     * the checkout's result screen (ClickDispatcher 7). A refusal shows its message.
     */
    public void payByCard() {
        CardClient.CreditCard card = new CardClient.CreditCard();
        card.firstName = firstName.getText().toString();
        card.lastName = lastName.getText().toString();
        card.number = cardNumber.getText().toString();
        card.expireMonth = cardMonth.getText().toString();
        card.expireYear = cardYear.getText().toString();
        card.verificationCode = cardCvv.getText().toString();
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        com.shopify.buy3.b_2.w2_2 payment = new com.shopify.buy3.b_2.w2_2();
        payment.a = s8.f_2.a(checkout.B().n());
        payment.l = s8.f_2.a(checkout.B().o());
        payment.i = s8.f_2.a(UUID.randomUUID().toString());
        payment.j = s8.f_2.a(typedAddress());
        loading(true);
        new CardClient().vault(card, vaultId -> {
            payment.k = s8.f_2.a(vaultId);
            ShopifyApi.completeWithCreditCard(checkout.getId(), payment, (paid, answer) -> {
                if (!paid) {
                    paymentFailed(answer);
                    return;
                }
                ShopifyApi.fetchPayment(((com.shopify.buy3.b_2.o7_2) answer[0]).getId(), (done, error) -> {
                    if (!done) {
                        paymentFailed(error);
                        return;
                    }
                    BelritoApplication.instance.getGraphClient().queryGraph(com.shopify.buy3.b_2.b(androidx.constraintlayout.core.state.e_2.INSTANCE))
                            .enqueue(result -> {
                                if (result instanceof p8.b_2.b_3 && ((p8.b_2.b_3) result).a.b != null) {
                                    BelritoApplication.instance.currentCheckout = (b1_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b).q();
                                }
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(() -> getActivity().findViewById(R.id.checkoutCloseButton).performClick());
                                }
                                return kotlin.Unit.INSTANCE;
                            });
                });
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    /** On the UI thread: the payment's refusal or error. */
    private void paymentFailed(Object[] answer) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            loading(false);
            new AlertDialogBuilder(getActivity()).showMessage(answer != null && answer.length > 0 && answer[0] != null
                    ? String.valueOf(answer[0]) : getString(app.R.string.ann_error_has_occured), null, null, true);
        });
    }

    /** The checkout's shipping rates once the shop has them (ShippingCallback). */
    public void fetchRates() {
        loading(true);
        ratesGroup.removeAllViews();
        ShopifyApi.fetchShippingRatesWhenReady(getContext(), new ShippingCallback(this));
    }

    /** One choice per rate; choosing one puts it on the checkout. */
    public void showRates(boolean success, Object[] results) {
        ratesGroup.removeAllViews();
        if (!success) {
            new AlertDialogBuilder(getActivity()).showMessage(results != null && results.length > 0 && results[0] != null
                    ? String.valueOf(results[0]) : getString(app.R.string.ann_error_has_occured), null, null, true);
            return;
        }
        for (Object found : (List<?>) results[0]) {
            o9_2 rate = (o9_2) found;
            com.shopify.buy3.b_2.p6_2 price = (com.shopify.buy3.b_2.p6_2) rate.get("priceV2");
            RadioButton choice = new RadioButton(getContext());
            choice.setText(getString(R.string.checkout_rate, rate.get("title"), price.n() + " " + price.o()));
            choice.setOnClickListener(v -> applyRate(rate));
            choice.setTag(rate.get("title"));
            ratesGroup.addView(choice);
        }
        // The shop's delivery options tell how long each rate takes.
        ShopifyApi.fetchDeliveryOptions(getContext(), (ok, options) -> {
            if (!ok || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                for (Object option : (List<?>) options[0]) {
                    java.util.Map<?, ?> delivery = (java.util.Map<?, ?>) option;
                    View choice = ratesGroup.findViewWithTag(delivery.get("title"));
                    if (choice != null && delivery.get("deliveryDays") != null) {
                        ((TextView) choice).append(getString(R.string.checkout_delivery_days,
                                ((Number) delivery.get("deliveryDays")).intValue()));
                    }
                }
            });
        });
    }

    /** Puts the chosen rate on the checkout. */
    public void applyRate(o9_2 rate) {
        ShippingOption option = new ShippingOption();
        option.handle = rate.n();
        option.title = (String) rate.get("title");
        option.price = ((com.shopify.buy3.b_2.p6_2) rate.get("priceV2")).n();
        loading(true);
        continueButton.setEnabled(false);
        ShopifyApi.applyPromotion(rate, new ResponseCallback(this, null, addressInput, null, option));
    }

    /** On the UI thread, after the checkout took the address (then its rates) or the rate (then payment may follow). */
    public void onCheckoutUpdated(boolean success, ShippingOption shippingOption) {
        if (getActivity() == null) {
            return;
        }
        loading(false);
        if (!success) {
            return;
        }
        if (shippingOption == null) {
            fetchRates();
            return;
        }
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        paymentTotalText.setText(getString(R.string.basket_total, checkout.z().n(), String.valueOf(checkout.z().o())));
        continueButton.setEnabled(true);
    }

    /** Shows a step as the current one in the indicator. */
    public void activateStep(View title, View line) {
        title.setAlpha(1f);
        line.setAlpha(1f);
    }

    /** Shows a step as not current: dimmed. */
    public void deactivateStep(View title, View line) {
        title.setAlpha(0.4f);
        line.setAlpha(0.4f);
    }

    /** Hears the answer of this step's request: the rates. */
    public static final class ShippingCallback implements DataCallback {
        public final CommonShippingFragment outer;

        public ShippingCallback(CommonShippingFragment outer) {
            this.outer = outer;
        }

        @Override
        public void deliver(boolean success, Object... results) {
            if (outer.getActivity() != null) {
                outer.getActivity().runOnUiThread(new CallbackTask(this));
                outer.getActivity().runOnUiThread(() -> outer.showRates(success, results));
            }
        }
    }
}
