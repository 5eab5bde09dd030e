package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.shopify.buy3.b_2.b1_2;

/** The basket: the lines and total of the current checkout. */
public class CommonBasketActivity extends BelritoBaseActivity {
    public static int P;
    public View progressLayout;
    public LinearLayout basketList;
    public TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        progressLayout = findViewById(R.id.progressLayout);
        basketList = findViewById(R.id.basketList);
        totalText = findViewById(R.id.totalText);
        refreshBasket();
        refreshTotals();
    }

    /** One row per line of the current checkout: quantity and title. */
    public void refreshBasket() {
        basketList.removeAllViews();
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout == null || checkout.r() == null) {
            return;
        }
        for (Object edge : checkout.r().n()) {
            s8.a_2 line = (s8.a_2) ((s8.a_2) edge).get("node");
            TextView row = new TextView(this);
            row.setText(line.get("quantity") + " x " + line.get("title"));
            basketList.addView(row);
        }
    }

    /** The checkout's total price with its currency; empty without a checkout. */
    public void refreshTotals() {
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout == null || checkout.z() == null) {
            totalText.setText("");
            return;
        }
        totalText.setText(checkout.z().n() + " " + checkout.z().o());
    }
}
