/*
 * Orders strings naturally, placing nulls first or last as configured.
 */
package com.dravono.apps.core.ui.utils;

import java.util.Comparator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullableStringComparator implements Comparator<String> {
    private final boolean nullsFirst;

    public NullableStringComparator(boolean nullsFirst) {
        this.nullsFirst = nullsFirst;
    }

    public NullableStringComparator(boolean nullsFirst, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 means nullsFirst was omitted, and it then defaults to true.
        this((mask & 1) != 0 ? true : nullsFirst);
    }

    @Override // java.util.Comparator
    public int compare(String lhs, String rhs) {
        // Identical references, two nulls included, give 0; with nullsFirst, compare(null, "a") is
        // -1.
        return lhs == rhs ? 0 : lhs == null ? this.nullsFirst ? -1 : 1 : rhs == null ? this.nullsFirst ? 1 : -1 : lhs.compareTo(rhs);
    }
}
