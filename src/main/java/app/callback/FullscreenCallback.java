/*
 * Switches a showcase activity between fullscreen and normal display when a web page's fullscreen
 * state changes. Entering sets the window's fullscreen and keep-screen-on flags and hides the
 * toolbar; leaving clears both flags, zeroes the overlay padding and shows the toolbar again.
 */
package app.callback;

import android.view.View;
import android.view.WindowManager;

import app.checkout.FullscreenChromeClient.FullscreenListener;
import app.res.VariantIds;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class FullscreenCallback implements FullscreenListener {

    public final CommonShowcaseUrlActivity activity;

    public FullscreenCallback(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            // Go fullscreen and keep the screen on
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Flags are OR'd into the current attributes and only take effect once written back
            // with setAttributes.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(params);

            // Hide toolbar if present
            if (activity.findViewById(VariantIds.toolbar) != null) {
                activity.findViewById(VariantIds.toolbar).setVisibility(View.GONE);
            }
        } else {
            // Restore padding
            activity.overlayView.setPadding(0, 0, 0, 0);

            // Leave fullscreen and stop keeping the screen on
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // AND with the complement clears just these two bits and leaves every other window
            // flag as it was.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(params);

            // Restore toolbar if present
            if (activity.findViewById(VariantIds.toolbar) != null) {
                activity.findViewById(VariantIds.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
