/*
 * Extracts the updated message's MessageFragment from each update subscription event so
 * observeMessageUpdates emits plain fragments.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.MessageUpdatedSubscribtionSubscription;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;

import io.reactivex.rxjava3.functions.Function;

final class MessageUpdatedMapper<T, R> implements Function<MessageUpdatedSubscribtionSubscription.Data, MessageFragment> {
    public static final MessageUpdatedMapper INSTANCE = new MessageUpdatedMapper();

    @Override
    public final MessageFragment apply(MessageUpdatedSubscribtionSubscription.Data data) {
        return data.getMessageUpdated().getFragments().getMessageFragment();
    }
}
