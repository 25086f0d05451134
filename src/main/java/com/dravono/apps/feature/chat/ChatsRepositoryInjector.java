/*
 * Sets the activity's public repository field, which its onDestroy dereferences.
 */
package com.dravono.apps.feature.chat;

import com.dravono.apps.core.data.ChatRepository;

public final class ChatsRepositoryInjector {
    public static void injectChatsRepository(VideoCallRoomActivity videoCallRoomActivity, ChatRepository chatRepository) {
        videoCallRoomActivity.chatsRepository = chatRepository;
    }
}
