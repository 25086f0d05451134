/*
 * Holds the vote states UP, NONE and DOWN with their raw strings, plus UNKNOWN__.
 * Companion.safeValueOf turns a raw string into a constant by scanning values() for an equal
 * rawValue, and returns UNKNOWN__ when nothing matches.
 */
package com.dravono.apps.android.chatapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the state of a vote
 */
public enum VoteState {
    UP("UP"),
    NONE("NONE"),
    DOWN("DOWN"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        /**
         * Example: "DOWN" returns DOWN, while "down" or "SIDEWAYS" returns UNKNOWN__; null throws.
         */
        public final VoteState safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            VoteState[] values = VoteState.values();
            for (VoteState cd : values) {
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
     * One shared instance, created when the enum class initialises.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    VoteState(String rawValue) {
        this.rawValue = rawValue;
    }
}
