/*
 * Models one tile of the call grid over an OpenTok Publisher or Subscriber. Id, view and the audio
 * and video flags are read live from the SDK object on each access. isSameAs compares two tiles on
 * class, stream id, participant and both flags, so a caller can tell whether a tile's view needs
 * rebinding.
 */
package com.dravono.apps.feature.chat.video

import android.view.View
import com.opentok.android.Publisher
import com.opentok.android.Subscriber

/**
 * One tile of the call's grid: a remote participant's stream or the user's own.
 */
sealed class VideoTile {
    abstract val participant: Participant
    abstract val view: View
    abstract val id: String?
    abstract val isVideoEnabled: Boolean
    abstract val isAudioEnabled: Boolean

    /**
     * Fixed at false: the property is not open, so neither subclass can change it.
     */
    val isScreenShare: Boolean get() = false
    val name: String get() = participant.displayName

    /** The same stream in the same state, so its view needs no rebinding. */
    fun isSameAs(other: VideoTile): Boolean =
        javaClass == other.javaClass && id == other.id && participant == other.participant &&
            isVideoEnabled == other.isVideoEnabled && isAudioEnabled == other.isAudioEnabled
}

data class SubscriberVideo(val subscriber: Subscriber, override val participant: Participant) : VideoTile() {
    override val view: View get() = subscriber.view
    /**
     * Null while the subscriber has no stream; two such tiles then match on id in isSameAs.
     */
    override val id: String? get() = subscriber.stream?.streamId
    /**
     * Video counts as on only when the stream carries video and this side also subscribes to it.
     */
    override val isVideoEnabled: Boolean get() = subscriber.stream?.hasVideo() == true && subscriber.subscribeToVideo
    override val isAudioEnabled: Boolean get() = subscriber.stream?.hasAudio() == true
}

data class PublisherVideo(val publisher: Publisher, override val participant: Participant) : VideoTile() {
    override val view: View get() = publisher.view
    override val id: String? get() = publisher.stream?.streamId
    override val isVideoEnabled: Boolean get() = publisher.publishVideo
    override val isAudioEnabled: Boolean get() = publisher.publishAudio
}
