/*
 * Represents the video call provider as constants backed by raw strings. Companion.safeValueOf
 * maps a string back by linear search over values() with exact equality, so case and spelling must
 * match. Unrecognised providers map to UNKNOWN__, so callers can branch on it rather than catch an
 * exception.
 */
package com.dravono.apps.android.chatapi.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The provider used for video calls
 */
public enum VideoCallProviderEnum {
    WHEREBY("WHEREBY"),
    VONAGE("VONAGE"),
    UNKNOWN__("UNKNOWN__");

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        /**
         * Example: passing any constant's getRawValue() returns that constant, a lower-case
         * spelling of it returns UNKNOWN__, and null fails the parameter check.
         */
        public final VideoCallProviderEnum safeValueOf(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            VideoCallProviderEnum[] values = VideoCallProviderEnum.values();
            for (VideoCallProviderEnum cd : values) {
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

    VideoCallProviderEnum(String rawValue) {
        this.rawValue = rawValue;
    }
}
