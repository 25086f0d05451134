/*
 * Gathers the chat layouts' resource ids as constants. Unlike ChatIds, some field names differ
 * from the resource names: participantItem holds R.layout.participant_item. Search for both names
 * when renaming a layout.
 */
package com.dravono.apps.feature.chat;

/** The chat screens' layouts, as the chat code names them. */
public final class ChatLayoutIds {
    public static final int activity_vonage_video = R.layout.activity_vonage_video;
    public static final int fragment_participants = R.layout.fragment_participants;
    public static final int item_video_stream = R.layout.item_video_stream;
    public static final int participantItem = R.layout.participant_item;
    public static final int checkboxChoiceItem = R.layout.item_checkbox_choice;
    public static final int checkboxOption = R.layout.item_checkbox_option;
    public static final int radioChoiceItem = R.layout.item_radio_choice;
    public static final int radioOption = R.layout.item_radio_option;

    private ChatLayoutIds() {
    }
}
