/*
 * Shows the time left until an end date as days, hours, minutes and seconds, and updates it once a
 * second through an Android CountDownTimer. start creates the timer, and each tick and the finish
 * redraw the text through show. finished also hides the view when that was asked for and notifies
 * the listener. Detaching the view from its window cancels the timer.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Counts down to an end date ("days:hours:minutes:seconds"). When it ends it is hidden if it was
 * set to hide, and the listener is told.
 */
public class ShopneyCountdownTimer extends BelritoTextView {
    /** Told when the countdown reaches its end date. */
    public interface CountdownTimerListener {
        void onFinish();
    }

    public int type;
    public Boolean hideWhenFinished;
    public CountdownTimerListener listener;
    private CountDownTimer timer;

    public ShopneyCountdownTimer(Context context) {
        super(context);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }

    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    public void setCountdownTimerListener(CountdownTimerListener listener) {
        this.listener = listener;
    }

    /** endDate is an ISO-8601 date-time. */
    public void start(String endDate) {
        // Cancelling the previous timer keeps two timers from writing the text when start is
        // called again.
        if (timer != null) {
            timer.cancel();
        }
        long left = DateTime.parse(endDate).getMillis() - System.currentTimeMillis();
        // An end date already passed gives zero, and a CountDownTimer of zero calls onFinish as
        // soon as it starts.
        timer = new CountDownTimer(Math.max(left, 0L), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished();
            }
        };
        // Drawing the text before the timer starts fills it right away instead of waiting for the
        // first tick.
        show(Math.max(left, 0L));
        timer.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000L;
        // For 90061000 ms: 90061 s gives 1 day, 25 h mod 24 = 1 h, 1501 min mod 60 = 1 min and 1
        // s, shown as 01:01:01:01. Days are not capped at two digits.
        setText(String.format(Locale.US, "%02d:%02d:%02d:%02d", seconds / 86400L, seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L));
    }

    private void finished() {
        show(0L);
        // A null hideWhenFinished counts as false.
        if (Boolean.TRUE.equals(hideWhenFinished)) {
            setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
