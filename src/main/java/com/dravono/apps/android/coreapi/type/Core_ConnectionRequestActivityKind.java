/*
 * Represents kinds of connection request activity, each constant carrying its raw string.
 * Companion.safeValueOf parses a raw string by checking every constant in values() for an equal
 * rawValue, returning UNKNOWN__ when none fits. There is no REQUEST_SENT_REJECTED constant, so
 * that string parses to UNKNOWN__.
 */
package com.dravono.apps.android.coreapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Core_ConnectionRequestActivityKind {
    REQUEST_RECEIVED_ACCEPTED("REQUEST_RECEIVED_ACCEPTED"),
    REQUEST_RECEIVED_REJECTED("REQUEST_RECEIVED_REJECTED"),
    REQUEST_SENT_ACCEPTED("REQUEST_SENT_ACCEPTED"),
    UNKNOWN__("UNKNOWN__");


    public static final class Companion {
        /**
         * Example: "REQUEST_SENT_ACCEPTED" returns REQUEST_SENT_ACCEPTED, but "REQUEST_SENT" alone
         * returns UNKNOWN__ because matches are exact; null throws.
         */
        public final Core_ConnectionRequestActivityKind safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            Core_ConnectionRequestActivityKind[] values = Core_ConnectionRequestActivityKind.values();
            for (Core_ConnectionRequestActivityKind cd : values) {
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

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    Core_ConnectionRequestActivityKind(String rawValue) {
        this.rawValue = rawValue;
    }
}
