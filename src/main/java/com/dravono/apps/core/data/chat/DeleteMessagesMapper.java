/*
 * Turns a delete-messages response into the plain list of MessageFragments for the deleted
 * messages, keeping response order.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.DeleteMessagesMutation;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;

final class DeleteMessagesMapper<T, R> implements Function<DeleteMessagesMutation.Data, List<? extends MessageFragment>> {
    public static final DeleteMessagesMapper INSTANCE = new DeleteMessagesMapper();

    @Override
    public final List<MessageFragment> apply(DeleteMessagesMutation.Data data) {
        Iterable deleteMessages = data.getDeleteMessages();
        // collectionSizeOrDefault sizes the list to the response's collection size, or 10 when the
        // iterable is not a Collection. An empty response yields an empty list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(deleteMessages, 10));
        Iterator it = deleteMessages.iterator();
        while (it.hasNext()) {
            arrayList.add(((com.dravono.apps.android.chatapi.DeleteMessagesMutation.DeleteMessage) it.next()).getFragments().getMessageFragment());
        }
        return (List) arrayList;
    }
}
