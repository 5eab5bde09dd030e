package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

/** The heart: activated means favourite; the animation's end frame shows it filled. */
public class ShopneyFavoriteView extends LottieAnimationView {
    public ShopneyFavoriteView(Context context) {
        super(context);
        setFailureListener(error -> Log.w("ShopneyFavoriteView", "heart animation not loaded", error));
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFailureListener(error -> Log.w("ShopneyFavoriteView", "heart animation not loaded", error));
    }

    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        updateState();
    }

    public void updateState() {
        setProgress(isActivated() ? 1f : 0f);
    }

    /** Plays the fill when it became a favourite; clears it otherwise. */
    public void playToggleAnimation() {
        if (isActivated()) {
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(0f);
        }
    }
}
