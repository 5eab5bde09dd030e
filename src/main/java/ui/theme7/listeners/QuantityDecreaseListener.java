/*
 * Lowers the quantity in the detail screen's amount field by one, never going below 1.
 */
package ui.theme7.listeners;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public class QuantityDecreaseListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;

    public QuantityDecreaseListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field must hold an integer, since parseInt throws on any other text; at 1 or less
        // nothing changes.
        int quantity = Integer.parseInt(this.activity.amountText.getText().toString());
        if (quantity > 1) {
            this.activity.amountText.setText(String.valueOf(quantity - 1));
        }
    }
}
