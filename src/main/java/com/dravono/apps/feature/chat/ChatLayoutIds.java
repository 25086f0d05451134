package com.dravono.apps.feature.chat;

/** The chat screens' layouts, as the chat code names them. */
public final class ChatLayoutIds {
    public static final int activity_vonage_video = R.layout.activity_vonage_video;
    public static final int fragment_participants = R.layout.fragment_participants;
    public static final int item_video_stream = R.layout.item_video_stream;
    public static final int participantItem = R.layout.participant_item;

    private ChatLayoutIds() {
    }
}
