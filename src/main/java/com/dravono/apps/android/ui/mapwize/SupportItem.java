/*
 * Immutable list item exposing a title through the TitledItem contract, plus an optional subtitle.
 * The four-argument constructor lets callers leave the subtitle out through a bit mask. A null
 * subtitle is stored as is.
 */
package com.dravono.apps.android.ui.mapwize;

import com.dravono.apps.core.ui.base.TitledItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SupportItem implements TitledItem {
    private final String subtitle;
    private final String title;

    public SupportItem(String subtitle, String title) {
        this.subtitle = subtitle;
        this.title = title;
    }

    // Default-arguments constructor: bit 0 of the mask leaves the subtitle at null.
    public SupportItem(String subtitle, String title, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 yields SupportItem(null, title) whatever subtitle was passed, while mask
        // 0 keeps the subtitle given.
        this((mask & 1) != 0 ? null : subtitle, title);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
