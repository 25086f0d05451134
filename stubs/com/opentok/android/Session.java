// Stand-in for OpenTok's Session (the video service's engine is not served here): it connects to
// the API stand-in's call room for the session id and token (GET <dravono.api.url>/video/<session>),
// reports the room's other participants' streams and connections, publishes the local stream, and
// delivers the signals and the remote audio levels the room sends over a websocket. Listeners are called on the main thread.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(apiKey, sessionId);
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String apiKey;
    private final String sessionId;
    private final List<Stream> streams = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    private SessionListener sessionListener;
    private ConnectionListener connectionListener;
    private ReconnectionListener reconnectionListener;
    private SignalListener signalListener;
    private Connection connection;
    private WebSocket socket;
    private volatile boolean connected;

    Session(String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        reconnectionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    /** Joins the room with the token: the room answers with this connection and the streams in it. */
    public void connect(String token) {
        String base = System.getProperty("dravono.api.url");
        if (base == null) {
            // Without the dravono.api.url property no connection is tried at all. The failure is
            // reported only through onError.
            error(new OpentokError("No video service for session " + sessionId));
            return;
        }
        String room = base + "/video/" + sessionId + "?token=" + token + "&apiKey=" + apiKey;
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(room).build()).execute()) {
                if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
                JSONObject body = new JSONObject(response.body().string());
                JSONObject self = body.getJSONObject("connection");
                Connection own = new Connection(self.getString("connectionId"), self.optString("data", null));
                List<Stream> remote = new ArrayList<>();
                JSONArray list = body.getJSONArray("streams");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject s = list.getJSONObject(i);
                    Connection c = new Connection(s.getString("connectionId"), s.optString("data", null));
                    remote.add(new Stream(s.getString("streamId"), s.optString("name", null), c, s.optBoolean("hasVideo"), s.optBoolean("hasAudio")));
                }
                main.post(() -> joined(own, remote));
                socket = CLIENT.newWebSocket(new Request.Builder().url(room.replaceFirst("^http", "ws")).build(), new Signals());
            } catch (Exception e) {
                error(new OpentokError(e));
            }
        }).start();
    }

    private void joined(Connection own, List<Stream> remote) {
        connection = own;
        connected = true;
        if (sessionListener != null) sessionListener.onConnected(this);
        for (Stream stream : remote) {
            streams.add(stream);
            if (connectionListener != null) connectionListener.onConnectionCreated(this, stream.getConnection());
            if (sessionListener != null) sessionListener.onStreamReceived(this, stream);
        }
    }

    /** Publishes the local camera and microphone: the stream belongs to this session's connection. */
    public void publish(PublisherKit publisher) {
        // The stream is built locally and never sent to the room, so other participants are not
        // told of it, unlike OpenTok.
        publisher.published(new Stream("stream-" + connection.getConnectionId(), publisher.getName(), connection,
                publisher.getPublishVideo(), publisher.getPublishAudio()));
    }

    /**
     * Only records the subscriber so it can receive audio levels. No media is received.
     */
    public void subscribe(SubscriberKit subscriber) {
        subscribers.add(subscriber);
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        if (socket != null) socket.close(1000, null);
        main.post(() -> {
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    private void error(OpentokError error) {
        main.post(() -> {
            if (sessionListener != null) sessionListener.onError(this, error);
        });
    }

    private Stream stream(String streamId) {
        for (Stream stream : streams) if (stream.getStreamId().equals(streamId)) return stream;
        return null;
    }

    /** The room's events: signals, and streams that come and go. */
    private final class Signals extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            main.post(() -> {
                if (!connected) return;
                try {
                    JSONObject event = new JSONObject(text);
                    String kind = event.getString("event");
                    if (kind.equals("signal")) {
                        if (signalListener != null) {
                            // The sender's Connection is always null here, whereas OpenTok passes
                            // the connection a client signal came from.
                            signalListener.onSignalReceived(Session.this, event.optString("type", null), event.optString("data", null), null);
                        }
                    } else if (kind.equals("audioLevel")) {
                        for (SubscriberKit subscriber : subscribers) {
                            if (subscriber.getStream().getStreamId().equals(event.getString("streamId"))) {
                                subscriber.audioLevel((float) event.getDouble("level"));
                            }
                        }
                    } else if (kind.equals("streamDropped")) {
                        Stream stream = stream(event.getString("streamId"));
                        if (stream == null) return;
                        streams.remove(stream);
                        if (sessionListener != null) sessionListener.onStreamDropped(Session.this, stream);
                        if (connectionListener != null) connectionListener.onConnectionDestroyed(Session.this, stream.getConnection());
                    }
                } catch (Exception e) {
                    if (sessionListener != null) sessionListener.onError(Session.this, new OpentokError(e));
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // The socket is not reopened and onReconnected is never called. A failure only reports
            // reconnecting.
            if (connected && reconnectionListener != null) main.post(() -> reconnectionListener.onReconnecting(Session.this));
        }
    }
}
