package com.dravono.apps.feature.chat;

/** The chat screens' strings, as the chat code names them. */
public final class ChatStrings {
    /**
     * The name differs from the resource's: you is call_you.
     */
    public static final int you = R.string.call_you;

    private ChatStrings() {
    }
}
