/*
 * Common base type for the language list rows HeaderItem and LanguageItem; it holds no state.
 */
package com.dravono.apps.android.ui.me.language;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LanguageListItem {
    private LanguageListItem() {
    }

    public LanguageListItem(DefaultConstructorMarker marker) {
        this();
    }
}
