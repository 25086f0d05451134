/*
 * Turns one API event record into a list row. It builds an EventItem from the record's id, title,
 * banner URL, parsed begin and end times and event type, then wraps it in an EventSectionWrapper.
 * ResponseMapper applies the single shared instance to every item of a page.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.core.data.db.room.model.event.EventType;

import shared.common.util.date.parser.DateParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EventBasicInfoMapper extends Lambda<ListItem> implements Function1<EventBasicInfo, ListItem> {
    public static final EventBasicInfoMapper INSTANCE = new EventBasicInfoMapper();

    EventBasicInfoMapper() {
        // The arity given to Lambda is 1, matching the single EventBasicInfo argument that invoke
        // takes.
        super(1);
    }

        @Override
        public final ListItem invoke(EventBasicInfo it) {
            // A null record fails here, before any of its fields are read.
            Intrinsics.checkNotNullParameter(it, "it");
            return new EventSectionWrapper(
                    new EventItem(
                            it.getId(),
                            it.getTitle(),
                            it.getBannerUrl(),
                            DateParser.parse(it.getBeginsAt()),
                            DateParser.parse(it.getEndsAt()),
                            null,
                            EventType.Companion.from(it.getType()),
                            32,
                            null));

}
}
