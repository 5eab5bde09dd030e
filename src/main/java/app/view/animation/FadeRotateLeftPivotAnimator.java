package app.view.animation;

import android.view.View;

import effects.BaseViewAnimator;
import util.AnimUtils;

/**
 * Fades out while rotating 90 degrees clockwise about the bottom-left corner inside the padding.
 */
public class FadeRotateLeftPivotAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        float pivotX = target.getPaddingLeft();
        // Size is read when animate runs, so an unmeasured view reports height 0.
        float pivotY = target.getHeight() - target.getPaddingBottom();
        animatorSet.playTogether(AnimUtils.ofFloat(target, "alpha", 1.0f, 0.0f), AnimUtils.ofFloat(target, "rotation", 0.0f, 90.0f),
                AnimUtils.ofFloat(target, "pivotX", pivotX, pivotX), AnimUtils.ofFloat(target, "pivotY", pivotY, pivotY));
    }
}
