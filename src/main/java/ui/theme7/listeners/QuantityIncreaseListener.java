package ui.theme7.listeners;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public class QuantityIncreaseListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;

    public QuantityIncreaseListener(Theme7ProductDetailActivity theme7ProductDetailActivity) {
        this.activity = theme7ProductDetailActivity;
    }

    @Override
    public void onClick(View view) {
        int n;
        // amountText must hold a decimal integer, or parseInt throws. No upper limit is applied.
        this.activity.amountText.setText(String.valueOf(n = Integer.parseInt(this.activity.amountText.getText().toString()) + 1));
    }
}
