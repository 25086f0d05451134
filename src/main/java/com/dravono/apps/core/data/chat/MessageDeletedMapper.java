/*
 * Extracts the deleted message's MessageFragment from each deletion subscription event for
 * observeMessageDeletions.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.MessageDeletedSubscription;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;

import io.reactivex.rxjava3.functions.Function;

final class MessageDeletedMapper<T, R> implements Function<MessageDeletedSubscription.Data, MessageFragment> {
    public static final MessageDeletedMapper INSTANCE = new MessageDeletedMapper();

    @Override
    public final MessageFragment apply(MessageDeletedSubscription.Data data) {
        return data.getMessageDeleted().getFragments().getMessageFragment();
    }
}
