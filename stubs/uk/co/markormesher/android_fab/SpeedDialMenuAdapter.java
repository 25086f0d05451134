// Stand-in for android-fab's speed-dial menu adapter (the library is not served by Maven Central or
// Google): the entries of a FloatingActionButton's speed-dial menu, written from the app's callers.
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.widget.TextView;

/**
 * The entries of a speed-dial menu: how many, each one's icon and label, and what a tap does.
 */
public abstract class SpeedDialMenuAdapter {
    public abstract int getCount();

    public abstract SpeedDialMenuItem getMenuItem(Context context, int position);

    /** Called when the entry is tapped; true closes the menu. */
    public boolean onMenuItemClick(int position) {
        return true;
    }

    /** The background colour of the entry's icon. */
    public int getBackgroundColour(int position) {
        return 0xFFFFFFFF;
    }

    /** Lets the adapter style the entry's label before it shows. */
    public void onPrepareItemLabel(Context context, int position, TextView label) {
    }
}
