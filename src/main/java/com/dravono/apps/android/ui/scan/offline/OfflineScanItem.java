/*
 * Common base type for rows of the offline scan list; it holds no data itself.
 */
package com.dravono.apps.android.ui.scan.offline;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OfflineScanItem {
    private OfflineScanItem() {
    }

    public OfflineScanItem(DefaultConstructorMarker marker) {
        this();
    }
}
