package com.dravono.apps.android.chatapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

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
        public final ChannelType safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            ChannelType[] values = ChannelType.values();
            for (ChannelType cd : values) {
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

    ChannelType(String rawValue) {
        this.rawValue = rawValue;
    }
}
