/*
 * Orders SupportedLanguage values by native name in natural String order, so uppercase sorts
 * before lowercase and a null name sorts first.
 */
package com.dravono.apps.android.ui.me.language;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders supported languages by their native name.
 */
public final class LanguageNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((SupportedLanguage) t).getLanguageNameNative(), ((SupportedLanguage) t1).getLanguageNameNative());
    }
}
