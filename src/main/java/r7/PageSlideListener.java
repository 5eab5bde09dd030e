package r7;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

/** Once the page's navigation bar has slid out, it is hidden and may animate again. */
public class PageSlideListener extends AnimatorListenerAdapter {
    public final CommonPageFragment fragment;

    public PageSlideListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.navigationBar.setVisibility(View.GONE);
        this.fragment.isAnimating = false;
    }
}
