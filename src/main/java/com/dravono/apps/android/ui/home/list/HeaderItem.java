/*
 * Month heading row inserted by mergeItems between date groups. Its id, equality and hash all come
 * from its text, so two headers with the same text are equal and share an id. Span size and
 * stickiness use the RecyclerItems.Item defaults.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.core.ui.base.recycler.RecyclerItems;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends ListItem implements RecyclerItems.Item {
    private final String id;

    private final String text;

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public Integer getSpanSize() {
        // No custom span size; the interface default applies.
        return RecyclerItems.Item.DefaultImpls.getSpanSize(this);
    }

    @Override
    public boolean isSticky() {
        return RecyclerItems.Item.DefaultImpls.isSticky(this);
    }

    public HeaderItem(String textValue) {
        super(null);
        Intrinsics.checkNotNullParameter(textValue, "text");
        this.text = textValue;
        // The id is the text itself, so headers with identical text cannot be told apart by id.
        this.id = getText();
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return "Header(text=" + getText() + ")";
    }

    @Override
    public int hashCode() {
        String text = getText();
        if (text != null) {
            return text.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeaderItem) {
                if (Intrinsics.areEqual(getText(), ((HeaderItem) obj).getText())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
