// Stand-in for com.ittianyu:BottomNavigationViewEx (not served on Maven Central or Google's
// repository): a material BottomNavigationView with the few switches and the item lookup the app
// uses. Labels, animation and shifting are plain BottomNavigationView settings here.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean textVisible = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without animation the selected item keeps the size of the others. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** Without shifting mode every item shows its label (unless text is hidden). */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        updateLabels(enable);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        updateLabels(enable);
        return this;
    }

    public BottomNavigationViewEx setTextVisibility(boolean visibility) {
        this.textVisible = visibility;
        updateLabels(false);
        return this;
    }

    /** The item view at position (0-based, in menu order). */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) ((BottomNavigationMenuView) getChildAt(0)).getChildAt(position);
    }

    private void updateLabels(boolean shifting) {
        setLabelVisibilityMode(!textVisible ? LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
                : shifting ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
