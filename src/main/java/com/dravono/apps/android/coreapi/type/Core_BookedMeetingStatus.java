/*
 * Represents booked meeting states with raw strings. Companion.safeValueOf turns a raw string into
 * the constant whose rawValue equals it, checking values() in declaration order, and gives
 * UNKNOWN__ for unmatched input, so unlisted states can be handled without an exception.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_BookedMeetingStatus {
    REQUEST_RECEIVED("REQUEST_RECEIVED"),
    REQUEST_SENT("REQUEST_SENT"),
    CONFIRMED("CONFIRMED"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "CONFIRMED" returns CONFIRMED and "Confirmed" returns UNKNOWN__; a null
         * argument throws at the check.
         */
        public final Core_BookedMeetingStatus safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_BookedMeetingStatus[] values = Core_BookedMeetingStatus.values();
            for (Core_BookedMeetingStatus cd : values) {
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
     * Single instance, created in the static block.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_BookedMeetingStatus(String rawValue) {
        this.rawValue = rawValue;
    }
}
