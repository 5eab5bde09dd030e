package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;

import app.tasks.CallbackTask;

/**
 * A photo full screen, zoomable ("imageUrl"); "from" tells which screen opened it (for example
 * "chat"). Opened from the product pager with the page's "position", it hands that back as
 * "lastPosition" so the pager stays on the picture.
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView zoomImageView;
    public String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        origin = bundle.getString("from");
        zoomImageView = new TouchImageView(this, null);
        setContentView(zoomImageView);
        Glide.with(this).load(bundle.getString("imageUrl")).into(zoomImageView);
        zoomImageView.setOnDoubleTapListener(new DoubleTapListener(this));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("lastPosition", bundle.getInt("position", 0)));
        super.onBackPressed();
    }

    /** The photo's double tap: at zoom 1, outside chat, it closes the photo (CallbackTask 18). */
    public static final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public final Theme2ShowPhotoActivity outer;

        public DoubleTapListener(Theme2ShowPhotoActivity outer) {
            this.outer = outer;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            outer.runOnUiThread(new CallbackTask(this));
            return false;
        }
    }
}
