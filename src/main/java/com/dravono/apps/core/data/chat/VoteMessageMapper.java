/*
 * Extracts the voted-on message's MessageFragment from a vote mutation response for voteOnMessage.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.VoteOnMessageMutation;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;

import io.reactivex.rxjava3.functions.Function;

final class VoteMessageMapper<T, R> implements Function<VoteOnMessageMutation.Data, MessageFragment> {
    public static final VoteMessageMapper INSTANCE = new VoteMessageMapper();

    @Override
    public final MessageFragment apply(VoteOnMessageMutation.Data data) {
        return data.getMessage().getFragments().getMessageFragment();
    }
}
