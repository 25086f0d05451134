// Stand-in for android-fab's speed-dial menu entry (see SpeedDialMenuAdapter): an icon and a label.
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SpeedDialMenuItem {
    private final Drawable icon;
    private final String label;

    public SpeedDialMenuItem(Context context, Drawable icon, int labelRes) {
        this.icon = icon;
        this.label = context.getString(labelRes);
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }
}
