package com.dravono.apps.android.coreapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

public enum Core_CompanyUserStatus {
    NONE("NONE"),
    MEMBER("MEMBER"),
    ADMIN("ADMIN"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        public final Core_CompanyUserStatus safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            Core_CompanyUserStatus[] values = Core_CompanyUserStatus.values();
            for (Core_CompanyUserStatus cd : values) {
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

    Core_CompanyUserStatus(String rawValue) {
        this.rawValue = rawValue;
    }
}
