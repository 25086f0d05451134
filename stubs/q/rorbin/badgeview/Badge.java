// Stand-in for q.rorbin:badgeview (not served on Maven Central or Google's repository): the badge
// interface, with the members the app uses.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** 0 hides the badge; a positive number is shown, capped at "99+". */
    Badge setBadgeNumber(int badgeNumber);

    /** Text instead of a number; an empty text shows a dot, null hides the badge. */
    Badge setBadgeText(String badgeText);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    /** Distance from the target's top-right corner, in dp when isDpValue, else in pixels. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Draws the badge over target (a ViewGroup gets the badge as a child). */
    Badge bindTarget(View target);

    void hide(boolean animate);
}
