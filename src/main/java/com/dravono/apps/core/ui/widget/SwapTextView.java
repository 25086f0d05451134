package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label of a tab (a day of the programme).
 */
public class SwapTextView extends AppCompatTextView {
    /**
     * Adds no behaviour to AppCompatTextView.
     */
    public SwapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
