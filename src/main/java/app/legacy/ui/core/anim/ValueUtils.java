package app.legacy.ui.core.anim;

/**
 * Number helpers of the legacy animations (DotsView's burst).
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    /** Maps value linearly from [fromLow, fromHigh] onto [toLow, toHigh]. */
    public static double mapRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        // For example, 0.5 mapped from [0, 1] onto [10, 20] gives 15. Values outside the first
        // range extrapolate.
        return toLow + (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow);
    }

    /** Keeps value within [low, high]. */
    public static double clamp(double value, double low, double high) {
        // If low is above high, the result is high.
        return Math.min(Math.max(value, low), high);
    }
}
