package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

import app.coloring.AppColoring;

/**
 * A bar of how much of a time range has passed. While attached it ticks each second: it reports
 * the seconds left to its listener and, once the range has ended, that the timer finished.
 */
public class TimeProgressBar extends ProgressBar {

    /** What the bar reports as time passes. */
    public interface OnStateChangedListener {
        void onTimerFinished();

        void onTimeChanged(long secondsLeft);
    }

    private ZonedDateTime begin;
    private ZonedDateTime end;
    private OnStateChangedListener listener;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, 1000L);
        }
    };

    public TimeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Progress is in thousandths of the range.
        setMax(1000);
    }

    /**
     * Sets the range shown; false (and nothing shown) when it ends before it begins.
     */
    public boolean setTimeRange(ZonedDateTime begin, ZonedDateTime end) {
        this.begin = begin;
        this.end = end;
        // A new range may report finished again.
        this.finished = false;
        boolean valid = begin != null && end != null && !end.isBefore(begin);
        updateProgress();
        return valid;
    }

    /** The seconds until the range ends, 0 once it has ended. */
    public long getSecondsLeft() {
        if (end == null) {
            return 0L;
        }
        // Example: an end 90.4 s ahead gives 90. A passed end gives 0.
        return Math.max(0L, Duration.between(ZonedDateTime.now(end.getZone()), end).getSeconds());
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void applyColoring(AppColoring coloring) {
        setProgressTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
    }

    private void updateProgress() {
        if (begin == null || end == null || end.isBefore(begin)) {
            setProgress(0);
            return;
        }
        // The floor of 1 keeps a zero-length range from dividing by zero. Example: range 600 s
        // with 150 left gives 450·1000/600 = 750.
        long total = Math.max(1L, Duration.between(begin, end).getSeconds());
        long passed = total - getSecondsLeft();
        setProgress((int) Math.max(0L, Math.min(1000L, passed * 1000L / total)));
    }

    private void update() {
        updateProgress();
        // The bar moves even without a listener. The listener hears nothing until a range with an
        // end is set.
        if (listener == null || end == null) {
            return;
        }
        long left = getSecondsLeft();
        listener.onTimeChanged(left);
        // onTimeChanged(0) repeats every second after the end, but onTimerFinished fires once per
        // range.
        if (left == 0L && !finished) {
            finished = true;
            listener.onTimerFinished();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any earlier chain so a second attach does not tick twice a second.
        removeCallbacks(tick);
        postDelayed(tick, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
