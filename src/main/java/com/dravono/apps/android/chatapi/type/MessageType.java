package com.dravono.apps.android.chatapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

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
        public final MessageType safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            MessageType[] values = MessageType.values();
            for (MessageType cd : values) {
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

    MessageType(String rawValue) {
        this.rawValue = rawValue;
    }
}
