package com.dravono.apps.android.coreapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

public enum Core_AddressEnum {
    HOME("HOME"),
    WORK("WORK"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        public final Core_AddressEnum safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            Core_AddressEnum[] values = Core_AddressEnum.values();
            for (Core_AddressEnum cd : values) {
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

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_AddressEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
