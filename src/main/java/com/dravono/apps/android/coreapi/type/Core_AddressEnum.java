/*
 * Represents an address kind with raw strings. Companion.safeValueOf compares a given string
 * against each constant's rawValue with equals and returns the first hit, or UNKNOWN__ when none
 * matches.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_AddressEnum {
    HOME("HOME"),
    WORK("WORK"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "WORK" gives WORK and "work" gives UNKNOWN__; null throws before the loop.
         */
        public final Core_AddressEnum safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_AddressEnum[] values = Core_AddressEnum.values();
            for (Core_AddressEnum cd : values) {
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

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    /**
     * Created in the static block below, after all constants exist.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_AddressEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
