/*
 * Resets a Lottie view to its first frame after its animation ends or is cancelled. Start and
 * repeat events do nothing.
 */
package repository;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

/** Once the add-to-cart animation has played, the button shows its first frame again. */
public class AddToCartAnimationListener implements Animator.AnimatorListener {
    public final LottieAnimationView view;

    public AddToCartAnimationListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Progress 0 is the first frame, so the view is back at its resting state and can play
        // again from the start.
        this.view.setProgress(0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled run is reset the same way, so the view is not left on a middle frame.
        this.view.setProgress(0f);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
