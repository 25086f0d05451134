/*
 * Reads the count from each unread-count subscription event's userActivity field, with no
 * fallback, for observeUnreadCount.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.ChannelsWithUnreadMessageCountSubscription;

import io.reactivex.rxjava3.functions.Function;

final class UnreadCountSubscriptionMapper<T, R> implements Function<ChannelsWithUnreadMessageCountSubscription.Data, Integer> {
    public static final UnreadCountSubscriptionMapper INSTANCE = new UnreadCountSubscriptionMapper();

    @Override
    public final Integer apply(ChannelsWithUnreadMessageCountSubscription.Data data) {
        return Integer.valueOf(data.getUserActivity().getCount());
    }
}
