/*
 * Represents connection scan activity as sent or received constants backed by raw strings.
 * Companion.safeValueOf returns the constant whose rawValue equals the input, searching values()
 * in order, or UNKNOWN__ when no constant matches.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_ConnectionScanActivityKind {
    SCAN_RECEIVED("SCAN_RECEIVED"),
    SCAN_SENT("SCAN_SENT"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "SCAN_SENT" gives SCAN_SENT, while "SCAN" or "scan_sent" gives UNKNOWN__; null
         * fails the parameter check.
         */
        public final Core_ConnectionScanActivityKind safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_ConnectionScanActivityKind[] values = Core_ConnectionScanActivityKind.values();
            for (Core_ConnectionScanActivityKind cd : values) {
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
     * Shared instance created in the static initializer.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_ConnectionScanActivityKind(String rawValue) {
        this.rawValue = rawValue;
    }
}
