/*
 * RxJava mapping function that turns a list of criterion strings into text tags, one per string
 * and in the same order. Each tag gets a null second argument and true as its third. One shared
 * INSTANCE is reused by every caller.
 */
package com.dravono.apps.android.ui.person.list.criteria;

import com.dravono.apps.core.ui.adapter.tags.TextTag;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class CriteriaTagMapper<T, R> implements Function {
    public static final CriteriaTagMapper INSTANCE;

    static {
        CriteriaTagMapper mapper = new CriteriaTagMapper();
        INSTANCE = mapper;
    }

    public final List<TextTag> apply(List<String> list) {
        Intrinsics.checkNotNullExpressionValue(list, "list");
        // Capacity is taken from the list's size, or defaults to 10 when the input is not a
        // Collection.
        ArrayList<TextTag> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (String value : list) {
            tags.add(new TextTag(value, null, true));
        }
        return tags;
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }
}
