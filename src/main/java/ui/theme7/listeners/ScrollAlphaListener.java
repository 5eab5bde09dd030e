/*
 * Sets the toolbar overlay's alpha from the detail scroll position: scrollY divided by (content
 * height - screen height + 56 dp). For example, 300 / (2400 - 2000 + 168) ≈ 0.53. The result is
 * not clamped.
 */
package ui.theme7.listeners;

import android.view.ViewTreeObserver;

import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public final class ScrollAlphaListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme7ProductDetailActivity activity;

    @Override
    public final void onScrollChanged() {
        // Fade the toolbar in as the detail content is scrolled
        this.activity.toolbarAlphaView.setAlpha((float)this.activity.detailScroll.getScrollY() / (float)(this.activity.detailScroll.getChildAt(0).getHeight() - AppUtils.getScreenHeight(this.activity) + AppUtils.dpToPx(this.activity, 56)));
    }

    public ScrollAlphaListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }
}
