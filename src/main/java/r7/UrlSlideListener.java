package r7;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

/** Once the web page's navigation bar has slid out, it is hidden and may animate again. */
public class UrlSlideListener extends AnimatorListenerAdapter {
    public final CommonUrlFragment fragment;

    public UrlSlideListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.navigationBar.setVisibility(View.GONE);
        this.fragment.isAnimating = false;
    }
}
