/*
 * Represents badge formats as constants with raw strings, from a QR code or file to three barcode
 * kinds. Companion.safeValueOf parses a raw string by linear search over values() with exact
 * equality, returning UNKNOWN__ when none matches.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_BadgeTypeEnum {
    QR_CODE("QR_CODE"),
    FILE("FILE"),
    BARCODE_C128("BARCODE_C128"),
    BARCODE_C39("BARCODE_C39"),
    BARCODE_UPC("BARCODE_UPC"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "BARCODE_C39" gives BARCODE_C39, while "BARCODE" or "barcode_c39" gives
         * UNKNOWN__; null throws at the parameter check.
         */
        public final Core_BadgeTypeEnum safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_BadgeTypeEnum[] values = Core_BadgeTypeEnum.values();
            for (Core_BadgeTypeEnum cd : values) {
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
     * Each raw value equals its constant's name.
     */
    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_BadgeTypeEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
