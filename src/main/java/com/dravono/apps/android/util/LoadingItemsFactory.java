package com.dravono.apps.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder rows shown at the end of a list while a page loads.
 */
public final class LoadingItemsFactory {
    private LoadingItemsFactory() {
    }

    /**
     * The given item repeated count times.
     */
    public static <T> List<T> create(T item, int count) {
        List<T> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(item);
        }
        return items;
    }

    /**
     * A copy of the list with the item at index replaced.
     */
    public static <T> List<T> replaceAt(List<? extends T> list, int index, T item) {
        List<T> copy = new ArrayList<>(list);
        copy.set(index, item);
        return copy;
    }
}
