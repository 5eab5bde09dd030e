package app.view.animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import android.animation.ObjectAnimator;

/**
 * Fades the target out while rotating it 90 degrees clockwise around the bottom-left corner inside
 * its padding. pivotX and pivotY are animated from a value to itself, which only pins the pivot
 * for the run.
 */
public class FadeRotateLeftPivotAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        float pivotX = target.getPaddingLeft();
        float pivotY = target.getHeight() - target.getPaddingBottom();
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(target, "rotation", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(target, "pivotX", pivotX, pivotX), ObjectAnimator.ofFloat(target, "pivotY", pivotY, pivotY));
    }
}
