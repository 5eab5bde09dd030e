package com.belrito.base.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert: an optional icon, a title, a message, an action button (it closes the dialog
 * unless the caller sets another click handler) and an optional cancel button.
 */
public class BelritoAlertDialogBuilder extends Dialog {
    private final Button actionButton;

    /**
     * @param actionText text of the action button; null leaves it for the caller to set
     * @param cancelText text of the cancel button; null hides it
     * @param iconRes    drawable shown above the title; null or not positive shows none
     * @param iconTint   colour of the icon; -1 keeps the drawable's own colours
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String actionText,
                                     String cancelText, Integer iconRes, Integer iconTint) {
        super(context);
        int padding = AppUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        if (iconRes != null && iconRes > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            if (iconTint != null && iconTint != -1) {
                icon.setColorFilter(iconTint);
            }
            root.addView(icon);
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        actionButton = new Button(context);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(v -> dismiss());
        root.addView(actionButton);
        Button cancelButton = new Button(context);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> dismiss());
        root.addView(cancelButton);

        setContentView(root);
        setCancelable(false);
    }

    public Button getActionButton() {
        return actionButton;
    }
}
