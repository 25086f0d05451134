/*
 * Holds a PlayerView for a VideoProgramItem. bind loads the item's first video stream, if there is
 * one, then hands the player the callbacks and coloring. The remaining public methods forward
 * pause, stop, release, playing and started state, player type and control visibility to the
 * PlayerView. This lets the owning screen drive playback through the holder without reaching into
 * its views. Instances come from FACTORY, which inflates the video section layout.
 */
package com.dravono.apps.android.ui.program.details.f0;

import android.view.View;
import android.view.ViewGroup;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.program.details.VideoProgramItem;
import com.dravono.apps.core.ui.adapter.vh.VideoStream;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.model.PlayerType;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.feature.videos.base.PlayerView;

import app.coloring.AppColoring;
import kotlin.collections.CollectionsKt;

public final class VideoPlayerViewHolder extends BaseViewHolder<VideoProgramItem> {

    /**
     * Adds no methods of its own, so the factory's callback type is exactly
     * PlayerView.PlayerCallbacks.
     */
    public interface VideoPlayerCallbacks extends PlayerView.PlayerCallbacks {
    }

    private final PlayerView playerView;

    private final VideoPlayerCallbacks callbacks;

    public VideoPlayerViewHolder(View view, VideoPlayerCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
        playerView = view.findViewById(ResourceIds.playerView);
    }

    public static final  VideoPlayerFactory FACTORY = new VideoPlayerFactory();

    @Override
    public void bind(VideoProgramItem item, AppColoring coloring) {
        // Only the first stream is loaded. With an empty list nothing loads, but the callbacks and
        // coloring are still applied.
        VideoStream videoStream = CollectionsKt.firstOrNull(item.getVideoStreams());
        if (videoStream != null) {
            PlayerView.loadStream(playerView, videoStream, item.getPlaybackInfo(), false, false, 12, null);
        }
        // Applied on every bind after loading, so a rebind always leaves the player with the
        // current callbacks.
        playerView.setCallbacks(callbacks);
        playerView.applyColoring(coloring);
    }

    public final void pausePlayback() {
        playerView.onPause();
    }

    public final void releasePlayer() {
        playerView.release();
    }

    public final boolean isPlaying() {
        return playerView.isPlaying();
    }

    public final boolean isStreamStarted() {
        return playerView.getStreamStarted();
    }

    public final PlayerType getPlayerType() {
        VideoStream videoStream = playerView.getVideoStream();
        // Returns null when the player has no stream loaded, for example after a bind with no
        // streams.
        return videoStream != null ? videoStream.getPlayerType() : null;
    }

    public final void setControlsVisible(boolean visible) {
        playerView.setControlsVisible(visible);
    }

    public final void stopStream() {
        playerView.stop();
    }

    public static final class VideoPlayerFactory {
        public final VideoPlayerViewHolder create(ViewGroup parent, VideoPlayerCallbacks callbacks) {
            View view = ViewUtils.inflate$default(parent, R.layout.section_video, false, 2, null);
            return new VideoPlayerViewHolder(view, callbacks);
        }

        /**
         * Private, so FACTORY is the only instance.
         */
        private VideoPlayerFactory() {
        }
    }

}
