/*
 * Converts scanned user entities into ScannedUserWrapper rows through ModelMapper.toModel, keeping
 * their order. Users for which toModel returns null are skipped, so the result can be shorter than
 * the input.
 */
package com.dravono.apps.android.ui.scan.offline;

import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.utils.ModelMapper;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class ScannedUsersMapper implements Function<List<ScannedUserEntity>, List<ScannedUserWrapper>> {
    public static final ScannedUsersMapper INSTANCE = new ScannedUsersMapper();

    ScannedUsersMapper() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final List<ScannedUserWrapper> apply(List<ScannedUserEntity> list) {
        Intrinsics.checkNotNullExpressionValue(list, "users");
        ArrayList arrayList = new ArrayList();
        for (ScannedUserEntity user : list) {
            ScannedUserWrapper scannedUserWrapper = null;
            ChatRoomModel model = ModelMapper.toModel(user);
            // An entity that maps to null is dropped rather than failing the whole list; example:
            // three users where the second maps to null give two rows.
            if (model != null) {
                scannedUserWrapper = new ScannedUserWrapper(model);
            }
            if (scannedUserWrapper != null) {
                arrayList.add(scannedUserWrapper);
            }
        }
        return arrayList;
    }
}
