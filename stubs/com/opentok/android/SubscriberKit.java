// Stand-in for OpenTok's SubscriberKit (see Session): a remote participant's stream as received
// here; whether its video and audio are received is kept.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private boolean subscribeToVideo = true;
    private boolean subscribeToAudio = true;
    private float preferredFrameRate;
    private VideoUtils.Size preferredResolution;
    private VideoListener videoListener;
    private AudioLevelListener audioLevelListener;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.renderer = new BaseVideoRenderer(context);
    }

    public Stream getStream() {
        return stream;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public View getView() {
        return renderer.getView();
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    /**
     * In this stub this only stores the flag, while in OpenTok it also starts or stops receiving
     * the stream's video.
     */
    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public void setPreferredFrameRate(float frameRate) {
        preferredFrameRate = frameRate;
    }

    /**
     * This stub keeps the value but never uses it, unlike OpenTok, which asks for that resolution.
     */
    public void setPreferredResolution(VideoUtils.Size resolution) {
        preferredResolution = resolution;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    void audioLevel(float level) {
        if (subscribeToAudio && audioLevelListener != null) audioLevelListener.onAudioLevelUpdated(this, level);
    }
}
