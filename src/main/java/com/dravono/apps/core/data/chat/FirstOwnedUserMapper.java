/*
 * Picks the first owned user from a channel query response; first() throws NoSuchElementException
 * on an empty list, so getMyChannel filters empty responses out before this runs.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.MyChannelQuery;

import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;

final class FirstOwnedUserMapper<T, R> implements Function<MyChannelQuery.Data, MyChannelQuery.OwnedUser> {
    public static final FirstOwnedUserMapper INSTANCE = new FirstOwnedUserMapper();

    @Override
    public final MyChannelQuery.OwnedUser apply(MyChannelQuery.Data data) {
        return (MyChannelQuery.OwnedUser) CollectionsKt.first(data.getViewer().getOwnedUsers());
    }
}
