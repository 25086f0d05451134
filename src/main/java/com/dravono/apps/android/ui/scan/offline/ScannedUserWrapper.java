/*
 * Wraps one ChatRoomModel as an OfflineScanItem with value equality, so two wrappers holding equal
 * users compare and hash the same.
 */
package com.dravono.apps.android.ui.scan.offline;

import com.dravono.apps.core.ui.model.ChatRoomModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScannedUserWrapper extends OfflineScanItem {
    private final ChatRoomModel user;

    /**
     * checkNotNullParameter throws on a null user, so every instance holds a non-null model and
     * hashCode returns that model's own hash.
     */
    public ScannedUserWrapper(ChatRoomModel user) {
        super(null);
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    public final ChatRoomModel getUser() {
        return this.user;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality beyond identity rests on ChatRoomModel.equals.
        if (this != obj) {
            return (obj instanceof ScannedUserWrapper) && Intrinsics.areEqual((Object) this.user, (Object) ((ScannedUserWrapper) obj).user);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ChatRoomModel chatRoomModel = this.user;
        if (chatRoomModel != null) {
            return chatRoomModel.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ScannedUserWrapper(user=" + this.user + ")";
    }
}
