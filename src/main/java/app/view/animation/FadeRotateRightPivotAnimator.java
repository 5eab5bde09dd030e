package app.view.animation;

import android.view.View;

import effects.BaseViewAnimator;
import util.AnimUtils;

/**
 * Fades out while rotating 90 degrees counter-clockwise about the bottom-right corner inside the
 * padding.
 */
public class FadeRotateRightPivotAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        // Size is read when animate runs, so an unmeasured view reports width 0.
        float pivotX = target.getWidth() - target.getPaddingRight();
        float pivotY = target.getHeight() - target.getPaddingBottom();
        animatorSet.playTogether(AnimUtils.ofFloat(target, "alpha", 1.0f, 0.0f), AnimUtils.ofFloat(target, "rotation", 0.0f, -90.0f),
                AnimUtils.ofFloat(target, "pivotX", pivotX, pivotX), AnimUtils.ofFloat(target, "pivotY", pivotY, pivotY));
    }
}
