/*
 * Gathers the view ids the chat screens use into one class of constants. Each field holds the R.id
 * entry of the same name, so renaming a view id means changing it here too.
 */
package com.dravono.apps.feature.chat;

/** The chat screens' view ids, as the chat code names them. */
public final class ChatIds {
    public static final int backArrow = R.id.backArrow;
    public static final int backgroundImage = R.id.backgroundImage;
    public static final int callingGroup = R.id.callingGroup;
    public static final int container = R.id.container;
    public static final int disableVideoButton = R.id.disableVideoButton;
    public static final int endButton = R.id.endButton;
    public static final int flexbox = R.id.flexbox;
    public static final int flipButton = R.id.flipButton;
    public static final int initials = R.id.initials;
    public static final int itemText = R.id.itemText;
    public static final int muteButton = R.id.muteButton;
    public static final int name = R.id.name;
    public static final int participantsRecyclerView = R.id.participantsRecyclerView;
    public static final int reconnectingMessage = R.id.reconnectingMessage;
    public static final int recyclerView = R.id.recyclerView;
    public static final int videoCard = R.id.videoCard;
    public static final int checkGroup = R.id.checkGroup;
    public static final int radioGroup = R.id.radioGroup;
    public static final int submitButton = R.id.submitButton;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private ChatIds() {
    }
}
