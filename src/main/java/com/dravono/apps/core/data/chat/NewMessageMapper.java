/*
 * Extracts the new message's MessageFragment from each subscription event so observeNewMessages
 * emits plain fragments.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.NewMessageSubscription;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;

import io.reactivex.rxjava3.functions.Function;

final class NewMessageMapper<T, R> implements Function<NewMessageSubscription.Data, MessageFragment> {
    public static final NewMessageMapper INSTANCE = new NewMessageMapper();

    @Override
    public final MessageFragment apply(NewMessageSubscription.Data data) {
        return data.getNewMessage().getFragments().getMessageFragment();
    }
}
