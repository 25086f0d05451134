/*
 * Maps chat channel kinds to and from their raw strings: each constant stores its string,
 * getRawValue returns it, and Companion.safeValueOf scans values() in declaration order for an
 * exact, case-sensitive equal. Any unmatched string yields UNKNOWN__ instead of an exception.
 */
package com.dravono.apps.android.chatapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kinds of chat channel
 */
public enum ChannelType {
    LIVESTREAM("LIVESTREAM"),
    MESSAGING("MESSAGING"),
    TEAM("TEAM"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        /**
         * Example: "TEAM" returns TEAM and "team" returns UNKNOWN__; a null argument throws.
         */
        public final ChannelType safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            ChannelType[] values = ChannelType.values();
            for (ChannelType cd : values) {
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
     * Single instance, built in the static initializer.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    ChannelType(String rawValue) {
        this.rawValue = rawValue;
    }
}
