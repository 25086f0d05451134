/*
 * Represents attendee status as constants with raw strings. Companion.safeValueOf parses a raw
 * string by scanning values() for an exactly equal rawValue and returns UNKNOWN__ when no constant
 * matches, so unlisted non-null values do not throw.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_AttendeeStatusEnum {
    ATTENDING("ATTENDING"),
    NOT_ATTENDING("NOT_ATTENDING"),
    PENDING("PENDING"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "NOT_ATTENDING" gives NOT_ATTENDING and "Not_Attending" gives UNKNOWN__; null
         * fails the parameter check.
         */
        public final Core_AttendeeStatusEnum safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_AttendeeStatusEnum[] values = Core_AttendeeStatusEnum.values();
            for (Core_AttendeeStatusEnum cd : values) {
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
     * Set once in the constructor, and equal to the constant's name for every entry here.
     */
    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_AttendeeStatusEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
