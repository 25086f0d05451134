package com.dravono.apps.android;

/** Application-specific styleable id provider. */
public final class StyleableAttrs
{
    /**
     * This array is kept in ascending order (16843296, 2130969143, 2130969859), which an attribute
     * array passed to obtainStyledAttributes needs. Code reading the result uses positions 0 to 2,
     * so inserting or reordering an entry shifts every index used with it.
     */
    public static final int[] styleableAttrs = new int[]{
            16843296,
            2130969143,
            2130969859,
    };
}
