/*
 * Wraps one ScanEntity as an OfflineScanItem with value equality, so two wrappers holding equal
 * scans compare and hash the same.
 */
package com.dravono.apps.android.ui.scan.offline;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineScanWrapper extends OfflineScanItem {
    private final ScanEntity scan;

    /**
     * checkNotNullParameter throws on a null scan, so every instance holds a non-null entity and
     * hashCode returns that entity's own hash.
     */
    public OfflineScanWrapper(ScanEntity scan) {
        super(null);
        Intrinsics.checkNotNullParameter(scan, "scan");
        this.scan = scan;
    }

    public final ScanEntity getScan() {
        return this.scan;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality beyond identity rests on ScanEntity.equals.
        if (this != obj) {
            return (obj instanceof OfflineScanWrapper) && Intrinsics.areEqual((Object) this.scan, (Object) ((OfflineScanWrapper) obj).scan);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ScanEntity scanEntity = this.scan;
        if (scanEntity != null) {
            return scanEntity.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "OfflineScanWrapper(scan=" + this.scan + ")";
    }
}
