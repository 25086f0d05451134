// Stand-in for OpenTok's Stream (see Session): a participant's published audio and video.
package com.opentok.android;

public class Stream {
    private final String streamId;
    private final String name;
    private final Connection connection;
    boolean hasVideo;
    boolean hasAudio;

    Stream(String streamId, String name, Connection connection, boolean hasVideo, boolean hasAudio) {
        this.streamId = streamId;
        this.name = name;
        this.connection = connection;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Stream && ((Stream) other).streamId.equals(streamId);
    }

    @Override
    public int hashCode() {
        return streamId.hashCode();
    }
}
