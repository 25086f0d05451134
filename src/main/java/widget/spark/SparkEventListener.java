package widget.spark;

import android.widget.ImageView;

/**
 * Told when a SparkButton is toggled, and when its animation starts and ends.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
