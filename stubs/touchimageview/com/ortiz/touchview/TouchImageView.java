// Stand-in for MikeOrtiz's TouchImageView (served from JitPack only): an image view that
// follows pinch gestures and reports its zoom.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float currentZoom = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                currentZoom = Math.max(1f, Math.min(3f, currentZoom * d.getScaleFactor()));
                setScaleX(currentZoom);
                setScaleY(currentZoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }
}
