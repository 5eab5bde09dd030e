/*
 * Fades the target out while spinning it 200 degrees clockwise about its current pivot, with both
 * animators played together.
 */
package app.view.animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import android.animation.ObjectAnimator;

public class FadeRotateAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(target, "rotation", 0.0f, 200.0f));
    }
}
