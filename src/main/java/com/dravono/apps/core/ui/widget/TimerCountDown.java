/*
 * Shows the time left until a target as hours, minutes and seconds. A runnable on the main handler
 * refreshes the text and reposts itself every second while a target is set and the view is
 * attached; attaching starts it again and detaching stops it.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

import java.util.Locale;

/**
 * Counts down to a time as "HH:MM:SS", once a second while shown.
 */
public class TimerCountDown extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZonedDateTime target;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // Rescheduling stops after a detach or when the target is cleared.
            if (target != null && isAttachedToWindow()) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public TimerCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(ZonedDateTime target) {
        this.target = target;
        // Removing the queued tick first keeps two chains from running at once.
        this.handler.removeCallbacks(this.tick);
        if (this.target != null) {
            this.tick.run();
        }
    }

    private void update() {
        // Clamped at zero, so a passed target shows 00:00:00; e.g. 3725 seconds gives 01:02:05,
        // and 100 hours or more shows three hour digits.
        long seconds = Math.max(0L, Duration.between(ZonedDateTime.now(), this.target).getSeconds());
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.target != null) {
            this.tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.handler.removeCallbacks(this.tick);
        super.onDetachedFromWindow();
    }
}
