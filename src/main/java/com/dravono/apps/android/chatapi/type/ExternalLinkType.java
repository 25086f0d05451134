/*
 * Converts external link kinds between constants and raw strings: getRawValue gives a constant's
 * string, and Companion.safeValueOf walks values() comparing raw strings with equals, returning
 * the first match. Strings that match no constant come back as UNKNOWN__, never as an exception.
 */
package com.dravono.apps.android.chatapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A type for external link
 */
public enum ExternalLinkType {
    EVENT("EVENT"),
    VIEW("VIEW"),
    PLANNING("PLANNING"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        /**
         * Example: "VIEW" gives VIEW, while "View" or "LINK" gives UNKNOWN__. Null is rejected
         * before the scan.
         */
        public final ExternalLinkType safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            ExternalLinkType[] values = ExternalLinkType.values();
            for (ExternalLinkType cd : values) {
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

    ExternalLinkType(String rawValue) {
        this.rawValue = rawValue;
    }
}
