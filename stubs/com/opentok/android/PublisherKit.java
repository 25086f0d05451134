// Stand-in for OpenTok's PublisherKit (see Session): the local participant's audio and video; the
// published stream follows the publish switches.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final String name;
    private final BaseVideoRenderer renderer;
    private PublisherListener listener;
    private Stream stream;
    private boolean publishVideo = true;
    private boolean publishAudio = true;

    PublisherKit(Context context, String name) {
        this.name = name;
        this.renderer = new BaseVideoRenderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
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

    public boolean getPublishVideo() {
        return publishVideo;
    }

    /**
     * Flips the local Stream's flag directly, whereas OpenTok sends the change through its
     * session.
     */
    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null) stream.hasVideo = publishVideo;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null) stream.hasAudio = publishAudio;
    }

    void published(Stream stream) {
        this.stream = stream;
        if (listener != null) listener.onStreamCreated(this, stream);
    }
}
