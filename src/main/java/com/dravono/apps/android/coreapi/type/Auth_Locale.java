/*
 * Maps supported locales to raw strings that differ in case from the constant names.
 * Companion.safeValueOf matches on those raw strings, scanning values() in order, and returns
 * UNKNOWN__ for anything else.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * <p>enum representation of the supported I18N locales</p>
 */
public enum Auth_Locale {
    /**
     * Raw values are matched, not names: "en_US" parses to EN_US, but "EN_US" or "en-US" parses to
     * UNKNOWN__.
     */
    EN_US("en_US"),
    FR_FR("fr_FR"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        public final Auth_Locale safeValueOf(String rawValue) {
            // A null argument throws here rather than returning UNKNOWN__.
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Auth_Locale[] values = Auth_Locale.values();
            for (Auth_Locale cd : values) {
                if (Intrinsics.areEqual(cd.getRawValue(), rawValue)) {
                    if (cd != null) {
                        return cd;
                    }
                }
            }
            return UNKNOWN__;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Auth_Locale(String rawValue) {
        this.rawValue = rawValue;
    }
}
