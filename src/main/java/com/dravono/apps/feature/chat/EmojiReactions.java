package com.dravono.apps.feature.chat;

import java.util.Map;
import java.util.Objects;

import l.s_2;
import l.x.e0;

public final class EmojiReactions {
    public static final EmojiReactions INSTANCE = new EmojiReactions();
    /**
     * Only four names are known; any other name yields null.
     */
    private static final Map<String, String> emojiMap = e0.h(s_2.a("+1", "👍"), s_2.a("-1", "👎"), s_2.a("clap", "👏"), s_2.a("green_heart", "💚"));

    private EmojiReactions() {
    }

    public final String findEmoji(String str) {
        return emojiMap.get(str);
    }

    /**
     * Linear reverse lookup; returns the first matching name or null when the emoji is unknown.
     */
    public final String findEmojiName(String str) {
        for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
            String key = entry.getKey();
            if (Objects.equals(str, entry.getValue())) {
                return key;
            }
        }
        return null;
    }
}
