// Stand-in for MikeOrtiz's TouchImageView (served from JitPack only): an image view that
// follows pinch gestures, zooms in and out on a double tap after telling its double-tap listener,
// and reports its zoom.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zooms by scaling the whole view, from 1 to 3, without panning; the library keeps the view's size
 * and zooms the image through its matrix.
 */
public class TouchImageView extends AppCompatImageView {
    private float currentZoom = 1f;
    private final ScaleGestureDetector detector;
    private final GestureDetector taps;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(Math.max(1f, Math.min(3f, currentZoom * d.getScaleFactor())));
                return true;
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(e);
                }
                zoomTo(currentZoom > 1f ? 1f : 2.5f);
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    private void zoomTo(float zoom) {
        currentZoom = zoom;
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        taps.onTouchEvent(event);
        return true;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }
}
