package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An exhibitor in one or two lines: the name, then its booth (or its description when it has no
 * booth).
 */
public class SmallExhibitorInfoView extends LinearLayout {
    private final TextView name;
    private final TextView subtitle;

    public SmallExhibitorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.name = new TextView(context);
        this.subtitle = new TextView(context);
        addView(this.name);
        addView(this.subtitle);
    }

    /**
     * The image (the exhibitor's logo URL) is not loaded here.
     */
    public void setExhibitor(String name, String subtitle, String description, String image) {
        this.name.setText(name);
        // A non-null subtitle wins, even an empty one. Both null hide the second line.
        String second = subtitle != null ? subtitle : description;
        this.subtitle.setText(second);
        this.subtitle.setVisibility(second != null ? VISIBLE : GONE);
    }
}
