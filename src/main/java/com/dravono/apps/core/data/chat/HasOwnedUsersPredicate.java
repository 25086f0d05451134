/*
 * Passes only channel query responses whose viewer has at least one owned user, keeping
 * FirstOwnedUserMapper away from empty lists.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.MyChannelQuery;

import io.reactivex.rxjava3.functions.Predicate;

final class HasOwnedUsersPredicate<T> implements Predicate<MyChannelQuery.Data> {
    public static final HasOwnedUsersPredicate INSTANCE = new HasOwnedUsersPredicate();

    @Override
    public final boolean test(MyChannelQuery.Data data) {
        return !data.getViewer().getOwnedUsers().isEmpty();
    }
}
