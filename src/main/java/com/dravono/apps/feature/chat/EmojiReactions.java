/*
 * Maps a fixed set of four reaction names to emoji characters and back.
 */
package com.dravono.apps.feature.chat;

import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class EmojiReactions {
    public static final EmojiReactions INSTANCE = new EmojiReactions();
    private static final Map<String, String> emojiMap = MapsKt.mapOf(TuplesKt.to("+1", "👍"), TuplesKt.to("-1", "👎"), TuplesKt.to("clap", "👏"), TuplesKt.to("green_heart", "💚"));

    private EmojiReactions() {
    }

    /**
     * Unknown names yield null, e.g. "clap" gives 👏 but "smile" gives null.
     */
    public final String findEmoji(String str) {
        return emojiMap.get(str);
    }

    /**
     * Reverse lookup by linear scan, returning the first name whose emoji equals the argument,
     * e.g. 👏 gives "clap", or null if none match.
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
