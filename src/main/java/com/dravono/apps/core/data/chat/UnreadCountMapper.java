/*
 * Turns an unread-channels query response into the first owned user's count, or 0 when the viewer
 * owns no users.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.ChannelsWithUnreadMessageCountQuery;

import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;
import timber.log.Timber;

final class UnreadCountMapper<T, R> implements Function<ChannelsWithUnreadMessageCountQuery.Data, Integer> {
    public static final UnreadCountMapper INSTANCE = new UnreadCountMapper();

    @Override
    public final Integer apply(ChannelsWithUnreadMessageCountQuery.Data data) {
        ChannelsWithUnreadMessageCountQuery.OwnedUser ownedUser = (ChannelsWithUnreadMessageCountQuery.OwnedUser) CollectionsKt.firstOrNull(data.getViewer().getOwnedUsers());
        // An empty owned-user list is logged through Timber and reported as 0, so
        // getUnreadChannelCount emits a number instead of an error.
        if (ownedUser == null) {
            Timber.e("Error fetching unread chats count, returning 0");
        }
        return Integer.valueOf(ownedUser != null ? ownedUser.getCount() : 0);
    }
}
