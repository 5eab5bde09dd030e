/*
 * Hides a showcase activity's overlay when loading should stop and records that it is no longer
 * shown; the load start and end notifications do nothing.
 */
package app.callback;

import android.view.View;

import app.transitions.TransitionListener;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class LoadStateListener implements TransitionListener.LoadListener {

    public final CommonShowcaseUrlActivity activity;

    public LoadStateListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideLoading(TransitionListener transitionListener) {
        activity.overlayView.setVisibility(View.GONE);
        // overlayShown is kept in step with the overlay's visibility.
        activity.overlayShown = false;
    }

    @Override
    public void onLoadStart(TransitionListener transitionListener) {
    }

    @Override
    public void onLoadEnd(TransitionListener transitionListener) {
    }
}
