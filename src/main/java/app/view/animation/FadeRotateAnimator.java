package app.view.animation;

import android.view.View;

import effects.BaseViewAnimator;
import util.AnimUtils;

/**
 * Fades out while spinning 200 degrees clockwise about the view's current pivot.
 */
public class FadeRotateAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        animatorSet.playTogether(AnimUtils.ofFloat(target, "alpha", 1.0f, 0.0f), AnimUtils.ofFloat(target, "rotation", 0.0f, 200.0f));
    }
}
