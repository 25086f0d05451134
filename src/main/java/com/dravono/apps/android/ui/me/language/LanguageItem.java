/*
 * One selectable language row, pairing a SupportedLanguage with whether it is the active choice
 * and whether the event supports it. Instances are immutable values; changes go through copy or
 * copy$default, and equality covers all three fields.
 */
package com.dravono.apps.android.ui.me.language;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem extends LanguageListItem {

    private final SupportedLanguage languageEnum;

    private final boolean active;

    private final boolean isSupportedByEvent;

    /**
     * languageEnum is null-checked; the two flags have no constraint.
     */
    public LanguageItem(SupportedLanguage languageEnum, boolean active, boolean isSupportedByEvent) {
        super(null);
        Intrinsics.checkNotNullParameter(languageEnum, "languageEnum");
        this.languageEnum = languageEnum;
        this.active = active;
        this.isSupportedByEvent = isSupportedByEvent;
    }

    // Each set bit in the mask keeps the current value of the matching property
    public static LanguageItem copy$default(LanguageItem item, SupportedLanguage languageEnum, boolean active, boolean isSupportedByEvent, int mask, Object marker) {
        return item.copy((mask & 1) != 0 ? item.languageEnum : languageEnum, (mask & 2) != 0 ? item.active : active, (mask & 4) != 0 ? item.isSupportedByEvent : isSupportedByEvent);
    }

    /**
     * Checks languageEnum again because copy can be called directly with any value.
     */
    public final LanguageItem copy(SupportedLanguage languageEnum, boolean active, boolean isSupportedByEvent) {
        Intrinsics.checkNotNullParameter(languageEnum, "languageEnum");
        return new LanguageItem(languageEnum, active, isSupportedByEvent);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageItem)) {
            return false;
        }
        LanguageItem languageItem = (LanguageItem) other;
        // The enum is compared by identity; two rows for the same language that differ only in
        // active are not equal.
        return this.languageEnum == languageItem.languageEnum && this.active == languageItem.active && this.isSupportedByEvent == languageItem.isSupportedByEvent;
    }

    public final SupportedLanguage getLanguageEnum() {
        return this.languageEnum;
    }

    public final boolean isSupportedByEvent() {
        return this.isSupportedByEvent;
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold. For example, a row with active true and isSupportedByEvent false
        // hashes to (h*31 + 1)*31, where h is the enum's hash.
        int result = (this.languageEnum == null ? 0 : this.languageEnum.hashCode()) * 31;
        result = (result + (this.active ? 1 : 0)) * 31;
        return result + (this.isSupportedByEvent ? 1 : 0);
    }

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "LanguageItem(languageEnum=" + this.languageEnum + ", active=" + this.active + ", isSupportedByEvent=" + this.isSupportedByEvent + ')';
    }

    public LanguageItem(SupportedLanguage supportedLanguage, boolean active, boolean isSupportedByEvent, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2 and 4 default active and isSupportedByEvent to false. Bit 1 has no default,
        // so the language is always the argument. Mask 6 gives LanguageItem(lang, false, false).
        this(supportedLanguage, (mask & 2) != 0 ? false : active, (mask & 4) != 0 ? false : isSupportedByEvent);
    }
}
