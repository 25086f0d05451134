/*
 * Section header row in the language list, holding the title text and an optional info text that
 * LanguageHeaderViewHolder shows in a popup. Icon and expandability come from the
 * SectionAdapter.Header defaults, and equality uses text and info only.
 */
package com.dravono.apps.android.ui.me.language;

import com.dravono.apps.core.ui.base.recycler.SectionAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends LanguageListItem implements SectionAdapter.Header {

    private final String text;

    private final String info;

    /**
     * text must not be null; info may be null, and a null or empty info hides the info button when
     * bound.
     */
    public HeaderItem(String text, String info) {
        super(null);
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.info = info;
    }

    public final String getInfo() {
        return this.info;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public Integer getIconRes() {
        return SectionAdapter.Header.DefaultImpls.getIconRes(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderItem)) {
            return false;
        }
        HeaderItem headerItem = (HeaderItem) other;
        return Intrinsics.areEqual(getText(), headerItem.getText()) && Intrinsics.areEqual(getInfo(), headerItem.getInfo());
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold over text and info, with a null info counting as 0.
        return ((getText() == null ? 0 : getText().hashCode()) * 31) + (getInfo() != null ? getInfo().hashCode() : 0);
    }

    @Override
    public boolean isExpandable() {
        return SectionAdapter.Header.DefaultImpls.isExpandable(this);
    }

    @Override
    public String toString() {
        return "Header(text=" + getText() + ", info=" + getInfo() + ')';
    }
}
