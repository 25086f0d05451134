package com.dravono.apps.feature.chat;

/** The theme attributes the chat screens read, as the chat code names them. */
public final class ChatThemeAttrs {
    /**
     * These are attribute ids, not colors; resolve them against the current theme.
     */
    public static final int mutedIconColor = R.attr.mutedIconColor;
    public static final int optionBackgroundColor = R.attr.optionBackgroundColor;
    public static final int chatBackgroundColor = R.attr.chatBackgroundColor;

    private ChatThemeAttrs() {
    }
}
