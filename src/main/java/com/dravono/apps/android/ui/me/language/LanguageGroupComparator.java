package com.dravono.apps.android.ui.me.language;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compare the group of languages. The key as to be inverted so we can reverse true and false.
 * We want to be sure that the group with the key == true is the first.
 */
public final class LanguageGroupComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t1) {
        // Keys are negated so that true becomes false, which sorts first; this puts the event
        // group at the top.
        return ComparisonsKt.compareValues(!((Boolean) ((Map.Entry) t).getKey()), !((Boolean) ((Map.Entry) t1).getKey()));
    }
}
