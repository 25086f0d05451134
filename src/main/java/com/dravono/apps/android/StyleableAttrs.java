package com.dravono.apps.android;

/** Application-specific styleable id provider. */
public final class StyleableAttrs
{
    /**
     * android:inputType, label and title (the join card's attributes), in ascending order, which an
     * attribute array passed to obtainStyledAttributes needs. Code reading the result uses positions
     * 0 to 2; the ids are the ones this build's resource table gives them (its aapt cannot pin app
     * attributes at the numbers the first build gave them).
     */
    public static final int[] styleableAttrs = com.dravono.apps.android.sparkchange.R.styleable.JoinEventCardView;
}
