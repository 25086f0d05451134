/*
 * Extracts the VideoCallRoom fragment from each room-created subscription event so
 * observeVideoCallRoomCreated emits rooms directly.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.VideoCallRoomCreatedSubscribtionSubscription;
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom;

import io.reactivex.rxjava3.functions.Function;

final class VideoCallRoomCreatedMapper<T, R> implements Function<VideoCallRoomCreatedSubscribtionSubscription.Data, VideoCallRoom> {
    public static final VideoCallRoomCreatedMapper INSTANCE = new VideoCallRoomCreatedMapper();

    @Override
    public final VideoCallRoom apply(VideoCallRoomCreatedSubscribtionSubscription.Data data) {
        return data.getVideoCallRoomCreated().getFragments().getVideoCallRoom();
    }
}
