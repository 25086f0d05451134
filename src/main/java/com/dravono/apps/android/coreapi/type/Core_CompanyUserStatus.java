/*
 * Represents a user's status within a company as the constants NONE, MEMBER and ADMIN, each with a
 * raw string. Companion.safeValueOf scans values() for an equal rawValue and returns UNKNOWN__
 * when none matches.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_CompanyUserStatus {
    NONE("NONE"),
    MEMBER("MEMBER"),
    ADMIN("ADMIN"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * NONE is a real value, distinct from UNKNOWN__: "NONE" returns NONE, while "OWNER"
         * returns UNKNOWN__. Null throws.
         */
        public final Core_CompanyUserStatus safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_CompanyUserStatus[] values = Core_CompanyUserStatus.values();
            for (Core_CompanyUserStatus cd : values) {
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

    /**
     * Matches the constant's name for each entry.
     */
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
