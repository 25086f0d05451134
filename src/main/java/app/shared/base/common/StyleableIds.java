/*
 * Aliases the generated styleable arrays and indexes that the legacy button views use to read
 * their XML attributes.
 */
package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Styleable attributes of the legacy buttons, by the names the legacy code reads.
 */
public final class StyleableIds {
    /**
     * Each int[] field is an attribute set to pass to obtainStyledAttributes. Each int field after
     * it is an index into the TypedArray that call returns, and is valid only for the array whose
     * name it starts with.
     */
    public static final int[] ButtonLabelView = R.styleable.ButtonLabelView;
    public static final int ButtonLabelView_color = R.styleable.ButtonLabelView_color;
    public static final int ButtonLabelView_label = R.styleable.ButtonLabelView_label;
    public static final int ButtonLabelView_picto = R.styleable.ButtonLabelView_picto;
    public static final int[] CircleButtonView = R.styleable.CircleButtonView;
    public static final int CircleButtonView_backColor = R.styleable.CircleButtonView_backColor;
    public static final int CircleButtonView_color = R.styleable.CircleButtonView_color;
    public static final int CircleButtonView_picto = R.styleable.CircleButtonView_picto;
    public static final int CircleButtonView_pictoSize = R.styleable.CircleButtonView_pictoSize;
}
