/*
 * Declares factories for the Intents that open the chat, chat room, participants and video call
 * room screens, each starting from a given Context.
 */
package com.dravono.apps.feature.chat;

import android.content.Context;
import android.content.Intent;

import app.program.card.Program;

import com.dravono.apps.core.ui.model.ChatRoomModel;

import java.util.List;

public interface ChatNavigator {
    Intent createChatIntent(Context context, String str);

    Intent createChatRoomIntent(Context context, ChatRoomModel chatRoomModel);

    Intent createParticipantsIntent(Context context, List<Program> list, int i);

    Intent createVideoCallRoomIntent(Context context, String str, String str2);
}
