package app.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small animations of the legacy views.
 */
public final class TouchFeedback {

    private TouchFeedback() {
    }

    /**
     * Fades the view in (show) or out.
     */
    public static ObjectAnimator createFadeAnimator(View view, boolean show) {
        // Always starts from 0 or 1, not the current alpha. For example, fading in a view at 0.5
        // first jumps it to 0. The caller starts the animator.
        return ObjectAnimator.ofFloat(view, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f);
    }
}
