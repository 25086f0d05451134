package com.dravono.apps.feature.chat.video

import com.opentok.android.SubscriberKit

/**
 * Follows the remote streams' audio levels and names the stream that is speaking: the loudest one
 * above [SPEAKING_LEVEL]; the listener hears each change.
 */
class AudioActivityTracker : SubscriberKit.AudioLevelListener {

    interface Listener {
        fun onAudioStateChanged(streamId: String, isPlaying: Boolean)
    }

    private var listener: Listener? = null
    private val levels = HashMap<String, Float>()

    /** The stream currently speaking, or null. */
    var streamId: String? = null
        private set

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onAudioLevelUpdated(subscriber: SubscriberKit, audioLevel: Float) {
        // Subscribers without a stream yet are ignored.
        val id = subscriber.stream?.streamId ?: return
        levels[id] = audioLevel
        // A level below 0.1 counts as silent. For example, with A at 0.05 and B at 0.3, B is
        // speaking.
        val loudest = levels.filterValues { it >= SPEAKING_LEVEL }.maxByOrNull { it.value }?.key
        // The listener hears only a change of speaker. The old speaker is told false before the
        // new one is told true.
        if (loudest == streamId) return
        streamId?.let { listener?.onAudioStateChanged(it, false) }
        streamId = loudest
        loudest?.let { listener?.onAudioStateChanged(it, true) }
    }

    private companion object {
        const val SPEAKING_LEVEL = 0.1f
    }
}
