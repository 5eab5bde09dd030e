/*
 * Highlights a review form field when it gains focus by recoloring its label and its background,
 * where the background is either a FrameLayout given a solid color or a Drawable whose stroke
 * color changes. The constructor used decides kind and so the type held in background. Losing
 * focus does nothing, so the highlight stays until something else resets it.
 */
package app.callback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import app.res.Colors;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.Objects;

public final class ReviewFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    /**
     * FrameLayout for kind 0, Drawable for kind 1; held as Object and cast in onFocusChange.
     */
    public final Object background;
    public final int kind;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                CommonCreateReviewListActivity activity = this.activity;
                BelritoTextView belritoTextView = (BelritoTextView) this.textView;
                FrameLayout frameLayout = (FrameLayout) this.background;
                Objects.requireNonNull(activity);
                if (hasFocus) {
                    belritoTextView.setTextColor(activity.getResources().getColor(Colors.color_59));
                    frameLayout.setBackgroundColor(activity.getResources().getColor(Colors.base_divider));
                    return;
                }
                return;
            default:
                CommonCreateReviewListActivity activity2 = this.activity;
                BelritoTextView belritoTextView2 = (BelritoTextView) this.textView;
                Drawable drawable = (Drawable) this.background;
                Objects.requireNonNull(activity2);
                if (hasFocus) {
                    belritoTextView2.setTextColor(activity2.getResources().getColor(Colors.color_59));
                    // Here only the drawable's stroke is recolored through AppUtils, with 1 as the
                    // last argument, instead of a solid background fill as in kind 0.
                    AppUtils.setDrawableStrokeColor(activity2, drawable, activity2.getResources().getColor(Colors.base_divider), 1);
                    return;
                }
                return;
        }
    }

    /**
     * The argument type selects the kind: a Drawable gives 1, a FrameLayout gives 0.
     */
    public ReviewFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoTextView belritoTextView, Drawable drawable) {
        this.kind = 1;
        this.activity = commonCreateReviewListActivity;
        this.textView = belritoTextView;
        this.background = drawable;
    }

    public ReviewFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoTextView belritoTextView, FrameLayout frameLayout) {
        this.kind = 0;
        this.activity = commonCreateReviewListActivity;
        this.textView = belritoTextView;
        this.background = frameLayout;
    }
}
