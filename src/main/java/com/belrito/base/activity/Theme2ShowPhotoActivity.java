package com.belrito.base.activity;

import android.os.Bundle;

import com.ortiz.touchview.TouchImageView;

/** A photo full screen, zoomable; "from" tells which screen opened it (for example "chat"). */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView zoomImageView;
    public String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        origin = bundle.getString("from");
        zoomImageView = new TouchImageView(this, null);
        setContentView(zoomImageView);
    }

    /** The photo's double tap. */
    public static final class DoubleTapListener {
        public final Theme2ShowPhotoActivity outer;

        public DoubleTapListener(Theme2ShowPhotoActivity outer) {
            this.outer = outer;
        }
    }
}
