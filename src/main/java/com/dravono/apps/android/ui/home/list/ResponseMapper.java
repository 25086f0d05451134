package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo;
import com.dravono.apps.core.data.model.PagedResult;

import io.reactivex.rxjava3.functions.Function;

/**
 * Mapping function that turns a page of API event records into a page of list rows.
 */
final class ResponseMapper<T, R> implements Function<PagedResult<EventBasicInfo>, PagedResult<ListItem>> {
    public static final ResponseMapper INSTANCE = new ResponseMapper<>();

    ResponseMapper() {
    }

    @Override
    public final PagedResult<ListItem> apply(PagedResult<EventBasicInfo> input) {
        // mapItems applies EventBasicInfoMapper to each item, so every record becomes an
        // EventSectionWrapper.
        return input.mapItems(EventBasicInfoMapper.INSTANCE);

    }
}
