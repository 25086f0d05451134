package com.dravono.apps.android;

import com.dravono.apps.android.sparkchange.R;

/**
 * View ids the language rows look up, as aliases of the R ids.
 */
public final class ViewIds {
    public static final int language = R.id.language;
    public static final int languageNative = R.id.languageNative;
    public static final int activeLanguage = R.id.activeLanguage;

    private ViewIds() {
    }
}
