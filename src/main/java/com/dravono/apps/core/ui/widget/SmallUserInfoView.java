/*
 * Shows a ChatRoomModel as a name line and a subtitle line built from its position and company.
 * setColoring gives both lines the same text colour.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravono.apps.core.ui.model.ChatRoomModel;

import app.coloring.AppColoring;

/**
 * A person in one or two lines: the name, then the job title and organisation.
 */
public class SmallUserInfoView extends LinearLayout {
    private final TextView name;
    private final TextView subtitle;

    public SmallUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.name = new TextView(context);
        this.subtitle = new TextView(context);
        addView(this.name);
        addView(this.subtitle);
    }

    public void setUser(ChatRoomModel user) {
        this.name.setText(user.getName());
        StringBuilder text = new StringBuilder();
        // Null or empty parts are skipped, and " • " goes only between two parts. Position
        // "Chemist" and company "Lab" give "Chemist • Lab", and a company alone gives just "Lab".
        for (String part : new String[]{user.getPosition(), user.getCompany()}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? " • " : "").append(part);
            }
        }
        this.subtitle.setText(text);
        // When neither part is present, the subtitle line is removed from the layout rather than
        // left blank.
        this.subtitle.setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    public void setColoring(AppColoring coloring) {
        this.name.setTextColor(coloring.getTextColor());
        this.subtitle.setTextColor(coloring.getTextColor());
    }
}
