package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives an image loaded as a bitmap: shown in view when there is one, otherwise only loaded
 * into the cache ahead of use (the start preloads the shop logo this way). Load errors are
 * ignored.
 */
public final class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    public final Context context;
    public final ImageView view;

    public BitmapLoadTarget(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (view != null) {
            view.setImageBitmap(resource);
        }
    }
}
