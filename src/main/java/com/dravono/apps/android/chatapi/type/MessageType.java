/*
 * Pairs each message kind with its raw string and parses strings back: Companion.safeValueOf
 * checks every constant's rawValue for exact equality and returns the match, falling back to
 * UNKNOWN__ when none fits. The single Companion instance is created in the static block.
 */
package com.dravono.apps.android.chatapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The different types of possible Messages
 */
public enum MessageType {
    REGULAR("REGULAR"),
    QUESTION("QUESTION"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        /**
         * Example: "QUESTION" yields QUESTION, and "question" yields UNKNOWN__ because the
         * comparison is case-sensitive; null throws.
         */
        public final MessageType safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            MessageType[] values = MessageType.values();
            for (MessageType cd : values) {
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

    MessageType(String rawValue) {
        this.rawValue = rawValue;
    }
}
