package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2.b1_2;
import com.shopify.buy3.b_2.r6_2;
import com.shopify.buy3.b_2.y1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.callback.ActivityCallback;
import app.callback.BasketCallback;
import app.callback.BasketRunnable;
import app.callback.BasketStateRunnable;
import app.callback.ReviewCallback;
import app.checkout.LineItemCallback;
import app.checkout.WeglotTranslator;
import app.handlers.CartActionHandler;
import app.handlers.CheckoutMutation;
import app.handlers.CheckoutResultHandler;
import app.handlers.ResultCallback;
import app.handlers.ShopifyApi;
import app.translation.TranslationItem;
import callbacks.CallbackDispatcher;
import models.FeatureFlags;
import queries.StringArgQuery;

/**
 * The basket: a checkout made from the cart, its lines with quantity - / + and remove, the totals,
 * a discount code and gift card codes, and the way on to checkout.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public static int P;
    public View progressLayout;
    public LinearLayout basketList;
    public LinearLayout giftCardList;
    public TextView totalText;
    public TextView paymentDueText;
    public TextView emptyText;
    public EditText discountEditText;
    public EditText giftCardEditText;
    /** The id the basket is kept under: the visitor's anonymous id, else the customer's. */
    public String basketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        progressLayout = findViewById(R.id.progressLayout);
        basketList = findViewById(R.id.basketList);
        giftCardList = findViewById(R.id.giftCardList);
        totalText = findViewById(R.id.totalText);
        paymentDueText = findViewById(R.id.paymentDueText);
        emptyText = findViewById(R.id.basketEmptyText);
        discountEditText = findViewById(R.id.discountEditText);
        giftCardEditText = findViewById(R.id.giftCardEditText);
        findViewById(R.id.discountButton).setOnClickListener(v -> applyDiscount());
        findViewById(R.id.giftCardButton).setOnClickListener(v -> applyGiftCard());
        findViewById(R.id.checkoutButton).setOnClickListener(v -> goToCheckout());
        createCheckout();
    }

    /** Makes the checkout from the cart's lines; an empty cart shows the empty basket. */
    public void createCheckout() {
        b1_2 placed = BelritoApplication.instance.currentCheckout;
        if (bundle.getString("from") != null && placed != null && placed.get("completedAt") != null) {
            // Opened as the checkout's result: the order is placed, so its lines leave the cart.
            LinkedHashMap<String, Integer> cart = BelritoApplication.instance.getCartItems();
            for (String variantId : new ArrayList<>(cart.keySet())) {
                BelritoApplication.instance.addToCart(variantId, -cart.get(variantId));
            }
            BelritoApplication.instance.currentCheckout = null;
            new app.checkout.AlertDialogBuilder(this).showWithAction(null);
        }
        boolean any = false;
        for (Integer quantity : BelritoApplication.instance.getCartItems().values()) {
            any |= quantity != null && quantity > 0;
        }
        if (!any) {
            new BasketStateRunnable(this).run();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyApi.submitCartLines(new BasketCallback(this, true));
    }

    /** Shows the checkout as the basket kept under id; translate sends its lines to translation first. */
    public void loadBasket(String id, boolean translate) {
        basketId = id;
        runOnUiThread(new BasketRunnable(this, translate ? 2 : 1));
    }

    /** Puts the customer on the checkout, then shows it (CheckoutResultCallback). */
    public void loadCustomerBasket(models.Customer customer, boolean translate) {
        basketId = customer.getShopifyId();
        r6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryDirectives(), new StringArgQuery(customer.getAccessToken(), 7));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation)
                .enqueue(new CheckoutResultHandler(mutation, new BasketCallback(new CheckoutResultCallback(), translate), 3));
    }

    /** On the UI thread: the lines (translated first when asked and Weglot is on) and the totals. */
    public void showBasket(boolean translate) {
        List<com.shopify.buy3.b_2.t1_2> lines = lineItems();
        if (translate && FeatureFlags.isWeglotEnabled() && !lines.isEmpty()) {
            ArrayList<TranslationItem> items = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                addText(items, i, "keyName", (String) lines.get(i).get("title"));
                if (lines.get(i).p() != null) {
                    addText(items, i, "keyVariantType", (String) lines.get(i).p().get("title"));
                }
            }
            progressLayout.setVisibility(View.VISIBLE);
            WeglotTranslator.sendWeglotRequest(WeglotTranslator.getTranslateUrl(), items,
                    new LineItemCallback(items, lines, new ActivityCallback(this)));
            return;
        }
        progressLayout.setVisibility(View.GONE);
        refreshBasket();
        refreshTotals();
    }

    private static void addText(ArrayList<TranslationItem> items, int index, String key, String text) {
        if (!TextUtils.isEmpty(text)) {
            TranslationItem item = new TranslationItem();
            item.type = "checkoutLineItem";
            item.index = index;
            item.key = key;
            item.text = text;
            items.add(item);
        }
    }

    /** The current checkout's line items. */
    public List<com.shopify.buy3.b_2.t1_2> lineItems() {
        List<com.shopify.buy3.b_2.t1_2> lines = new ArrayList<>();
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout != null && checkout.r() != null) {
            for (Object edge : checkout.r().n()) {
                lines.add((com.shopify.buy3.b_2.t1_2) ((s8.a_2) edge).get("node"));
            }
        }
        return lines;
    }

    /** One row per line of the current checkout: title, quantity with - and +, remove; the cart follows the checkout. */
    public void refreshBasket() {
        basketList.removeAllViews();
        LinkedHashMap<String, Integer> kept = new LinkedHashMap<>();
        for (com.shopify.buy3.b_2.t1_2 line : lineItems()) {
            String variantId = line.p().getId().a;
            int quantity = ((Number) line.get("quantity")).intValue();
            kept.put(variantId, quantity);
            View row = LayoutInflater.from(this).inflate(R.layout.item_basket_line, basketList, false);
            String variant = (String) line.p().get("title");
            com.shopify.buy3.b_2.p6_2 price = (com.shopify.buy3.b_2.p6_2) line.get("unitPrice");
            ((TextView) row.findViewById(R.id.lineTitle)).setText(line.get("title")
                    + (variant == null || "Default Title".equals(variant) ? "" : " - " + variant)
                    + (price == null ? "" : "\n" + price.n() + " " + price.o()));
            ((TextView) row.findViewById(R.id.lineQuantity)).setText(String.valueOf(quantity));
            row.findViewById(R.id.lineMinus).setOnClickListener(v -> changeQuantity(variantId, -1,
                    new ReviewCallback(this, getString(res.Strings.basket_out_of_stock_content), true)));
            row.findViewById(R.id.linePlus).setOnClickListener(v -> changeQuantity(variantId, 1,
                    new ReviewCallback(this, getString(res.Strings.basket_out_of_stock_content), true)));
            row.findViewById(R.id.lineRemove).setOnClickListener(v -> changeQuantity(variantId, -quantity, new ActivityCallback(this)));
            basketList.addView(row);
        }
        emptyText.setVisibility(kept.isEmpty() ? View.VISIBLE : View.GONE);
        if (BelritoApplication.instance.currentCheckout != null) {
            HashMap<String, Integer> cart = new HashMap<>(BelritoApplication.instance.getCartItems());
            for (String variantId : cart.keySet()) {
                int now = kept.containsKey(variantId) ? kept.get(variantId) : 0;
                if (cart.get(variantId) != now) {
                    BelritoApplication.instance.addToCart(variantId, now - cart.get(variantId));
                }
            }
        }
    }

    /** The checkout's total, what is left to pay after gift cards, and the applied gift cards with remove. */
    public void refreshTotals() {
        giftCardList.removeAllViews();
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout == null || checkout.z() == null) {
            totalText.setText("");
            paymentDueText.setVisibility(View.GONE);
            return;
        }
        totalText.setText(getString(R.string.basket_total, checkout.z().n(), String.valueOf(checkout.z().o())));
        List<com.shopify.buy3.b_2.c_2> cards = checkout.n();
        boolean anyCard = cards != null && !cards.isEmpty();
        paymentDueText.setVisibility(anyCard && checkout.B() != null ? View.VISIBLE : View.GONE);
        if (checkout.B() != null) {
            paymentDueText.setText(getString(R.string.basket_payment_due, checkout.B().n(), String.valueOf(checkout.B().o())));
        }
        if (anyCard) {
            for (com.shopify.buy3.b_2.c_2 card : cards) {
                com.shopify.buy3.b_2.p6_2 used = (com.shopify.buy3.b_2.p6_2) card.get("amountUsedV2");
                LinearLayout row = new LinearLayout(this);
                TextView text = new TextView(this);
                text.setText(getString(R.string.basket_gift_card_line, card.get("lastCharacters"),
                        used == null ? "" : used.n(), used == null ? "" : String.valueOf(used.o())));
                row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                android.widget.Button remove = new android.widget.Button(this);
                remove.setText(R.string.basket_remove);
                s8.e_2 id = card.getId();
                remove.setOnClickListener(v -> {
                    progressLayout.setVisibility(View.VISIBLE);
                    ShopifyApi.removeGiftCard(id, new CallbackDispatcher(this));
                });
                row.addView(remove);
                giftCardList.addView(row);
            }
        }
    }

    /** Changes a line's quantity by delta (to 0 removes it): the checkout's lines are replaced. */
    public void changeQuantity(String variantId, int delta, ResultCallback callback) {
        ArrayList<y1_2> items = new ArrayList<>();
        for (com.shopify.buy3.b_2.t1_2 line : lineItems()) {
            String id = line.p().getId().a;
            int quantity = ((Number) line.get("quantity")).intValue() + (id.equals(variantId) ? delta : 0);
            if (quantity > 0) {
                items.add(new y1_2(quantity, new s8.e_2(id)));
            }
        }
        progressLayout.setVisibility(View.VISIBLE);
        r6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryDirectives(), new CheckoutMutation(items, 0));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new CheckoutResultHandler(mutation, callback, 2));
    }

    public void applyDiscount() {
        String code = discountEditText.getText().toString().trim();
        if (!code.isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
            ShopifyApi.applyDiscountCode(this, code, false, new CallbackDispatcher(this));
        }
    }

    public void applyGiftCard() {
        String code = giftCardEditText.getText().toString().trim();
        if (!code.isEmpty() && BelritoApplication.instance.currentCheckout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            ArrayList<String> codes = new ArrayList<>();
            codes.add(code);
            r6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryDirectives(), new CheckoutMutation(codes, 1));
            BelritoApplication.instance.getGraphClient().mutateGraph(mutation)
                    .enqueue(new CartActionHandler(mutation, new CallbackDispatcher(this), codes));
        }
    }

    /** The shop's web checkout where it uses one, else the app's own checkout (a visitor logs in first). */
    public void goToCheckout() {
        BelritoApplication app = BelritoApplication.instance;
        if (app.currentCheckout == null || lineItems().isEmpty()) {
            return;
        }
        Class<?> next;
        if (AppUtils.isWebCheckoutEnabled()) {
            next = CommonWebCheckoutActivity.class;
        } else if (app.isCustomerLoggedIn()) {
            next = CommonChooseAdressActivity.class;
        } else if (app.isGuestCheckout()) {
            next = CommonCheckoutActivity.class;
        } else {
            next = CommonLoginActivity.class;
        }
        startActivity(new Intent(this, next).putExtra("from", "basket").putExtra("type", "checkout"));
    }

    /** Hears the checkout once the customer is put on it. */
    public final class CheckoutResultCallback {
        public final CommonBasketActivity outer = CommonBasketActivity.this;
    }
}
