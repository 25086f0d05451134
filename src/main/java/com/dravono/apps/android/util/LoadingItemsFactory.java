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
        // The same instance is repeated, not copied. A count of 0 gives an empty list, and a
        // negative count throws IllegalArgumentException.
        List<T> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(item);
        }
        return items;
    }

    /**
     * A stable long id for a string id (for adapters that key their rows by long ids).
     */
    public static long toLongId(String id) {
        // An empty id returns this seed.
        long hash = 1125899906842597L;
        for (int i = 0; i < id.length(); i++) {
            // Overflow wraps silently, and different ids can share a value. For "a":
            // 1125899906842597 * 31 + 97 = 34902897112120604.
            hash = 31 * hash + id.charAt(i);
        }
        return hash;
    }

    /**
     * A copy of the list with the item at index replaced.
     */
    public static <T> List<T> replaceAt(List<? extends T> list, int index, T item) {
        List<T> copy = new ArrayList<>(list);
        // The given list is left as it was. An index outside it throws IndexOutOfBoundsException.
        copy.set(index, item);
        return copy;
    }
}
