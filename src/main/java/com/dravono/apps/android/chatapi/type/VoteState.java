package com.dravono.apps.android.chatapi.type;

import l.c0.d.g_2;
import l.c0.d.k_2;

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
        public final VoteState safeValueOf(String rawValue) {
            k_2.h(rawValue, "rawValue");
            VoteState[] values = VoteState.values();
            for (VoteState cd : values) {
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

    VoteState(String rawValue) {
        this.rawValue = rawValue;
    }
}
