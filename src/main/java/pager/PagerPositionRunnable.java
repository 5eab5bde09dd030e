package pager;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

/** Brings the product's image pager back to the page the user left it on. */
public class PagerPositionRunnable implements Runnable {
    public final Theme7ProductDetailActivity activity;
    public final int position;

    public PagerPositionRunnable(Theme7ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.activity.imagePager != null) {
            this.activity.imagePager.setCurrentItem(this.position, false);
        }
    }
}
