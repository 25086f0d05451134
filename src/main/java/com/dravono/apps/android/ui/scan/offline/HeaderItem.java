/*
 * Represents a section header row in the offline scan list, with a title and a color exposed
 * through HeaderModel. Equality and hashing use both values, so two headers with the same text and
 * color are interchangeable.
 */
package com.dravono.apps.android.ui.scan.offline;

import com.dravono.apps.core.ui.base.recycler.header.HeaderModel;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends OfflineScanItem implements HeaderModel {

    private final String text;

    /**
     * Stored as a plain int; getForceColor boxes it on each call, so that getter never returns
     * null here.
     */
    private final int forceColor;


    public HeaderItem(String text, int forceColor) {
        super(null);
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.forceColor = forceColor;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public Integer getForceColor() {
        return Integer.valueOf(this.forceColor);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) other;
                if (Intrinsics.areEqual(getText(), headerItem.getText()) && getForceColor().intValue() == headerItem.getForceColor().intValue()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isClickable() {
        // Whether the header is clickable is left to the HeaderModel default.
        return HeaderModel.DefaultImpls.isClickable(this);
    }

    @Override
    public int hashCode() {
        String text = getText();
        // Example: text "A" (hash 65) with color 2 gives 65*31+2 = 2017.
        return ((text != null ? text.hashCode() : 0) * 31) + getForceColor().intValue();
    }

    @Override
    public String toString() {
        return "Header(text=" + getText() + ", forceColor=" + getForceColor() + ")";
    }
}
