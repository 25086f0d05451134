/*
 * Records whether someone attends as attendee or as speaker, with each constant keeping its raw
 * string. Companion.safeValueOf finds the constant whose rawValue equals the given string and
 * defaults to UNKNOWN__ when there is none.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_AttendingAsEnum {
    AS_ATTENDEE("AS_ATTENDEE"),
    AS_SPEAKER("AS_SPEAKER"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "AS_SPEAKER" returns AS_SPEAKER, but "SPEAKER" returns UNKNOWN__ because only
         * whole, exact strings match; null throws.
         */
        public final Core_AttendingAsEnum safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_AttendingAsEnum[] values = Core_AttendingAsEnum.values();
            for (Core_AttendingAsEnum cd : values) {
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
     * Sole instance, made in the static block.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_AttendingAsEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
