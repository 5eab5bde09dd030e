/*
 * Runs the shipping and payment steps of the native checkout. The typed address is put on
 * BelritoApplication.currentCheckout, and that brings its shipping rates. Choosing a rate puts the
 * rate on the checkout and shows the new total. The pay button either vaults a card and completes
 * the checkout with it, or opens the web checkout. Answers come back through ResponseCallback to
 * onCheckoutUpdated and through ShippingCallback to showRates. loading() shows the activity's
 * loading view and disables the save button while a request runs.
 */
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
import com.shopify.buy3.Storefront.Checkout;
import com.shopify.buy3.Storefront.MailingAddress;
import com.shopify.buy3.Storefront.MailingAddressInput;
import com.shopify.buy3.Storefront.ShippingRate;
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
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Input;

/** The shipping step of the native checkout: address, shipping rates, then payment. */
public class CommonShippingFragment extends Fragment {
    /**
     * Not read by the code here.
     */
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
    /**
     * The address fields are read by typedAddress, and firstName and lastName also fill the card
     * holder's name.
     */
    public EditText firstName, lastName, address1, zip, city, country;
    public RadioGroup ratesGroup;
    public View continueButton;
    public TextView paymentTotalText;
    /** The card the payment step takes when the shop offers card payment. */
    public View cardLayout;
    public EditText cardNumber, cardMonth, cardYear, cardCvv;
    /** The address as it was put on the checkout. */
    public MailingAddressInput addressInput;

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
        // Whether card payment is offered is decided once, when the view is made; the pay button
        // asks again on each tap.
        cardLayout.setVisibility(offersCard() ? View.VISIBLE : View.GONE);
        actionButton = view.findViewById(R.id.shipSaveButton);
        actionButton.setOnClickListener(v -> saveAddress());
        continueButton = view.findViewById(R.id.shipContinueButton);
        // The continue button's click is handled by ClickDispatcher, not here.
        continueButton.setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.payButton).setOnClickListener(v -> {
            // Card payment stays in the app; without it, the shop's web checkout opens.
            if (offersCard()) {
                payByCard();
            } else {
                startActivity(new Intent(getActivity(), CommonWebCheckoutActivity.class));
            }
        });
        // The indicator starts on shipping, with payment dimmed.
        activateStep(shippingStepTitle, shippingStepLine);
        deactivateStep(paymentStepTitle, paymentStepLine);
        Checkout checkout = BelritoApplication.instance.currentCheckout;
        MailingAddress shipTo = checkout == null ? null : (MailingAddress) checkout.get("shippingAddress");
        // A stored address skips the save and goes straight to the rates; addressInput is set only
        // by saveAddress.
        if (shipTo != null) {
            // The address chosen before (review, address list): its rates at once.
            firstName.setText(shipTo.getFirstName());
            lastName.setText(shipTo.getLastName());
            address1.setText(shipTo.getAddress1());
            zip.setText(shipTo.getZip());
            city.setText(shipTo.getCity());
            country.setText(shipTo.getCountry());
            fetchRates();
        }
        return view;
    }

    private void loading(boolean on) {
        ((CommonCheckoutActivity) getActivity()).loadingView.setVisibility(on ? View.VISIBLE : View.GONE);
        // Only the save button is disabled; the other buttons stay enabled while loading.
        actionButton.setEnabled(!on);
    }

    /** Puts the typed address on the checkout; ResponseCallback hands the answer to onCheckoutUpdated. */
    public void saveAddress() {
        // The address is kept so applyRate can send the same address with the rate.
        addressInput = typedAddress();
        loading(true);
        // With no shipping option, the answer takes onCheckoutUpdated's branch that fetches the
        // rates.
        ShopifyApi.sendCheckoutUpdate(ShopifyApi.buildUpdateRequest(addressInput),
                new ResponseCallback(this, null, addressInput, null, null));
    }

    /** The address as typed in the shipping step. */
    private MailingAddressInput typedAddress() {
        MailingAddressInput address = new MailingAddressInput();
        // Input.value sends even an empty field as an empty string, not as an absent value.
        address.firstName = Input.value(firstName.getText().toString());
        address.lastName = Input.value(lastName.getText().toString());
        address.address1 = Input.value(address1.getText().toString());
        address.zip = Input.value(zip.getText().toString());
        address.city = Input.value(city.getText().toString());
        address.country = Input.value(country.getText().toString());
        return address;
    }

    /** The shop takes cards in the app: the platform serves it a CREDIT_CARD payment option. */
    public static boolean offersCard() {
        if (BelritoApplication.instance.paymentOptions != null) {
            for (Object found : BelritoApplication.instance.paymentOptions) {
                PaymentOption option = (PaymentOption) found;
                // An option whose enabled flag is null still counts; only an explicit FALSE
                // excludes it.
                if ("CREDIT_CARD".equals(option.getType()) && !Boolean.FALSE.equals(option.getEnabled())) {
                    return true;
                }
            }
        }
        // There is no card payment when the list is null, empty, or holds no enabled CREDIT_CARD
        // option.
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
        Checkout checkout = BelritoApplication.instance.currentCheckout;
        Storefront.CreditCardPaymentInputV2 payment = new Storefront.CreditCardPaymentInputV2();
        // This needs a current checkout with a payment due; the amount and currency are copied
        // from it.
        payment.amount = Input.value(checkout.getPaymentDueV2().getAmount());
        payment.currencyCode = Input.value(checkout.getPaymentDueV2().getCurrencyCode());
        // A new key is made on each call, so every tap on pay is a separate attempt for the
        // server.
        payment.idempotencyKey = Input.value(UUID.randomUUID().toString());
        // The billing address is the address in the shipping form.
        payment.billingAddress = Input.value(typedAddress());
        // Only paymentFailed turns loading off; on success the screen is closed instead.
        loading(true);
        // The steps run strictly nested: vault, complete, read the payment, query the checkout,
        // close. Each step starts only when the one before it succeeds.
        new CardClient().vault(card, vaultId -> {
            payment.vaultId = Input.value(vaultId);
            ShopifyApi.completeWithCreditCard(checkout.getId(), payment, (paid, answer) -> {
                if (!paid) {
                    paymentFailed(answer);
                    return;
                }
                // On success, answer[0] holds the Payment whose id is read next.
                ShopifyApi.fetchPayment(((Storefront.Payment) answer[0]).getId(), (done, error) -> {
                    if (!done) {
                        paymentFailed(error);
                        return;
                    }
                    BelritoApplication.instance.getGraphClient().queryGraph(Storefront.query(androidx.constraintlayout.core.state.e_2.INSTANCE))
                            .enqueue(result -> {
                                // The node replaces currentCheckout only when the answer has data;
                                // the close below runs either way.
                                if (result instanceof GraphCallResult.Success && ((GraphCallResult.Success) result).response.data != null) {
                                    BelritoApplication.instance.currentCheckout = (Checkout) ((Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNode();
                                }
                                if (getActivity() != null) {
                                    // Clicking the activity's close button is posted to the UI
                                    // thread, because this callback may run elsewhere.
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
            // answer[0] is shown as text when present; otherwise the generic error message is
            // shown.
            new AlertDialogBuilder(getActivity()).showMessage(answer != null && answer.length > 0 && answer[0] != null
                    ? String.valueOf(answer[0]) : getString(app.R.string.ann_error_has_occured), null, null, true);
        });
    }

    /** The checkout's shipping rates once the shop has them (ShippingCallback). */
    public void fetchRates() {
        loading(true);
        // Old rates are cleared before the request, so none stay visible while the new ones load.
        ratesGroup.removeAllViews();
        ShopifyApi.fetchShippingRatesWhenReady(getContext(), new ShippingCallback(this));
    }

    /** One choice per rate; choosing one puts it on the checkout. */
    public void showRates(boolean success, Object[] results) {
        // Clearing again means a repeated answer never doubles the rows.
        ratesGroup.removeAllViews();
        if (!success) {
            new AlertDialogBuilder(getActivity()).showMessage(results != null && results.length > 0 && results[0] != null
                    ? String.valueOf(results[0]) : getString(app.R.string.ann_error_has_occured), null, null, true);
            return;
        }
        // On success, results[0] holds the list of ShippingRate values.
        for (Object found : (List<?>) results[0]) {
            ShippingRate rate = (ShippingRate) found;
            Storefront.MoneyV2 price = (Storefront.MoneyV2) rate.get("priceV2");
            RadioButton choice = new RadioButton(getContext());
            choice.setText(getString(R.string.checkout_rate, rate.get("title"), price.getAmount() + " " + price.getCurrencyCode()));
            choice.setOnClickListener(v -> applyRate(rate));
            // The title tag lets delivery options find their row; if two rates share a title,
            // findViewWithTag returns the first of them.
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
                    // An option with no matching row, or without deliveryDays, is skipped;
                    // otherwise the days text is appended to the row's label.
                    if (choice != null && delivery.get("deliveryDays") != null) {
                        ((TextView) choice).append(getString(R.string.checkout_delivery_days,
                                ((Number) delivery.get("deliveryDays")).intValue()));
                    }
                }
            });
        });
    }

    /** Puts the chosen rate on the checkout. */
    public void applyRate(ShippingRate rate) {
        ShippingOption option = new ShippingOption();
        // Keeps the rate's handle, title and price amount for ResponseCallback.
        option.handle = rate.getHandle();
        option.title = (String) rate.get("title");
        option.price = ((Storefront.MoneyV2) rate.get("priceV2")).getAmount();
        loading(true);
        // Continue stays disabled until onCheckoutUpdated gets a successful answer for this rate.
        continueButton.setEnabled(false);
        // A non-null option sends the answer down onCheckoutUpdated's rate branch.
        ShopifyApi.applyPromotion(rate, new ResponseCallback(this, null, addressInput, null, option));
    }

    /** On the UI thread, after the checkout took the address (then its rates) or the rate (then payment may follow). */
    public void onCheckoutUpdated(boolean success, ShippingOption shippingOption) {
        if (getActivity() == null) {
            return;
        }
        // Loading ends whether or not the update succeeded; a failure shows nothing more here.
        loading(false);
        if (!success) {
            return;
        }
        // A null option means the address was just saved, so the rates come next.
        if (shippingOption == null) {
            fetchRates();
            return;
        }
        Checkout checkout = BelritoApplication.instance.currentCheckout;
        // After a rate, the checkout's new total is shown and continue is enabled.
        paymentTotalText.setText(getString(R.string.basket_total, checkout.getTotalPriceV2().getAmount(), String.valueOf(checkout.getTotalPriceV2().getCurrencyCode())));
        continueButton.setEnabled(true);
    }

    /** Shows a step as the current one in the indicator. */
    public void activateStep(View title, View line) {
        title.setAlpha(1f);
        line.setAlpha(1f);
    }

    /** Shows a step as not current: dimmed. */
    public void deactivateStep(View title, View line) {
        // A dimmed step is drawn at 40% opacity; an active one at full opacity.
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
            // The answer is dropped when the fragment is detached.
            if (outer.getActivity() != null) {
                // Both tasks are posted to the UI thread in this order, so CallbackTask runs
                // before showRates.
                outer.getActivity().runOnUiThread(new CallbackTask(this));
                outer.getActivity().runOnUiThread(() -> outer.showRates(success, results));
            }
        }
    }
}
