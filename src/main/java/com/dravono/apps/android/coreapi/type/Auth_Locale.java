package com.dravono.apps.android.coreapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

/**
 * <p>enum representation of the supported I18N locales</p>
 */
public enum Auth_Locale {
    EN_US("en_US"),
    FR_FR("fr_FR"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        public final Auth_Locale safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            Auth_Locale[] values = Auth_Locale.values();
            for (Auth_Locale cd : values) {
                if (k_2.d(cd.getRawValue(), rawValue)) {
                    if (cd != null) {
                        return cd;
                    }
                }
            }
            return UNKNOWN__;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(g_2 defaultConstructorMarker) {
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
