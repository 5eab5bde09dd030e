/*
 * Adds one to the integer in the detail screen's amount field; the text must parse as an int, and
 * this code sets no upper limit.
 */
package ui.theme7.listeners;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public class QuantityIncreaseListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;

    public QuantityIncreaseListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.amountText.setText(String.valueOf(Integer.parseInt(this.activity.amountText.getText().toString()) + 1));
    }
}
