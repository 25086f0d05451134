package com.dravono.apps.android.chatapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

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
        public final VideoCallProviderEnum safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            VideoCallProviderEnum[] values = VideoCallProviderEnum.values();
            for (VideoCallProviderEnum cd : values) {
                if (k_2.d(cd.getRawValue(), rawValue)) {
                    if (cd != null) {
                        return cd;
                    }
                }
            }
            return UNKNOWN__;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(g_2 defaultConstructorMarker) {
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
