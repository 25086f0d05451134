package com.dravono.apps.feature.chat;

/** The chat screens' drawables, as the chat code names them. */
public final class ChatDrawables {
    /**
     * Holds the same int as the R field of the same name.
     */
    public static final int ic_mic_off = R.drawable.ic_mic_off;

    private ChatDrawables() {
    }
}
