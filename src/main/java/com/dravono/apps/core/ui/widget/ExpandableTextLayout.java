package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravono.apps.core.R;

import com.dravono.apps.core.ui.utils.ColoringUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Displays a long text that can be collapsed to display only a short part of it.
 * <p>
 * When the text is expandable, a toggle button is shown below it.
 * Clicking this button expands or collapses the text.
 */
public final class ExpandableTextLayout extends LinearLayout implements ExpandableTextView.OnExpandListener {

    /**
     * Labels are read once in the constructor, so a later locale change does not update them.
     */
    private final String seeMoreLabel;
    private final String showLessLabel;
    private HashMap viewCache;

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    /**
     * Orientation 1 is vertical, placing the toggle button below the text.
     */
    public ExpandableTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int i) {
        super(context, attrs, defStyleAttr, i);
        String string = context.getString(R.string.common_see_more);
        this.seeMoreLabel = string;
        String string2 = context.getString(R.string.show_less);
        this.showLessLabel = string2;
        setOrientation(1);
        LayoutInflater.from(context).inflate(R.layout.view_expandable_text, this, true);
        updateSwitchButton();
        ((ButtonUnderlined) findCachedView(R.id.switchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableTextLayout.this.toggleExpanded();
            }
        });
        ((ExpandableTextView) findCachedView(R.id.textView)).addOnExpandListener(this);
        ((ExpandableTextView) findCachedView(R.id.textView)).post(new Runnable() {
            @Override
            public void run() {
                ExpandableTextLayout.refreshSwitchButton(ExpandableTextLayout.this);
            }
        });
        ExpandableTextView textView = (ExpandableTextView) findCachedView(R.id.textView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs, int defStyle, int i, int i2, DefaultConstructorMarker obj) {
        this(context, (i2 & 2) != 0 ? null : attrs, (i2 & 4) != 0 ? 0 : defStyle, (i2 & 8) != 0 ? 0 : i);
    }

    /**
     * Updates the switch button of the given layout.
     */
    public static final void refreshSwitchButton(ExpandableTextLayout layout) {
        layout.updateSwitchButton();
    }

    /**
     * Shows the toggle only when the text can expand, labelling it by the current state; otherwise
     * it is gone (8).
     */
    private final void updateSwitchButton() {
        Button switchButton;
        if (((ExpandableTextView) findCachedView(R.id.textView)).isExpandable()) {
            String str = ((ExpandableTextView) findCachedView(R.id.textView)).isExpanded() ? this.showLessLabel : this.seeMoreLabel;
            switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
            switchButton.setText(str);
            switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
            switchButton.setVisibility(0);
            return;
        }
        switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
        switchButton.setVisibility(8);
    }

    @Override
    public void onExpanded(ExpandableTextView expandableTextView) {
        Button switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
        switchButton.setText(this.showLessLabel);
    }

    @Override
    public void onCollapsed(ExpandableTextView expandableTextView) {
        Button switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
        switchButton.setText(this.seeMoreLabel);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Set the text content of this view and updates the expandable state of this view.
     */
    public final void setText(CharSequence value) {
        ExpandableTextView textView = (ExpandableTextView) findCachedView(R.id.textView);
        textView.setText(value);
        updateSwitchButton();
    }

    /**
     * set the text appearance of internal TextView
     *
     * @param style style to apply
     */
    public final void setTextAppearance(int style) {
        getTv().setTextAppearance(getContext(), style);
    }

    /**
     * Sets the text to be displayed and updates the expandable state of this view.
     * The {@link ExpandableTextLayout} is hidden if the given text is either blank or null.
     */
    public final void setTextOrHide(CharSequence value) {
        // Null is shown as the empty string, and the layout is hidden for null or whitespace-only
        // text.
        setText(value != null ? value : "");
        setVisibility(value != null && !StringsKt.isBlank(value) ? 0 : 8);
    }

    /**
     * Set the text and link colors of the expandable text.
     *
     * @param textColor color of the text
     * @param linkColor color of the links in the text
     */
    public final void setTextColors(int textColor, int linkColor) {
        ((ExpandableTextView) findCachedView(R.id.textView)).setTextColor(textColor);
        ((ExpandableTextView) findCachedView(R.id.textView)).setLinkTextColor(linkColor);
    }

    /**
     * Toggle (expand or collapse) the expandable text view.
     */
    public final void toggleExpanded() {
        // The label is updated before toggling, so it is set from the old state; the expand and
        // collapse callbacks then set the final label.
        updateSwitchButton();
        ((ExpandableTextView) findCachedView(R.id.textView)).toggle();
    }

    /**
     * Returns the char sequence of the content of the text view.
     */
    public final CharSequence getText() {
        TextView textView = (ExpandableTextView) findCachedView(R.id.textView);
        CharSequence text = textView.getText();
        return text;
    }

    /**
     * the {@link TextView} that contains the text
     */
    public final ExpandableTextView getTv() {
        return (ExpandableTextView) findCachedView(R.id.textView);
    }

    public final void setSeeMorePressedColor(int accentColor) {
        ButtonUnderlined switchButton = (ButtonUnderlined) findCachedView(R.id.switchButton);
        ColoringUtils.setPressedColor(switchButton, accentColor);
    }
}
