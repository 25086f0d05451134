/*
 * Converts each list of scan entities emitted by the repository into OfflineScanWrapper rows, one
 * per entity and in the same order. INSTANCE is shared because the mapper holds no state.
 */
package com.dravono.apps.android.ui.scan.offline;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class OfflineScansMapper implements Function<List<ScanEntity>, List<OfflineScanWrapper>> {
    public static final OfflineScansMapper INSTANCE = new OfflineScansMapper();

    OfflineScansMapper() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final List<OfflineScanWrapper> apply(List<ScanEntity> list) {
        Intrinsics.checkNotNullExpressionValue(list, "scans");
        // The capacity is the list size; the 10 applies only to iterables that are not
        // collections.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ScanEntity scanEntity : list) {
            arrayList.add(new OfflineScanWrapper(scanEntity));
        }
        return arrayList;
    }
}
