/*
 * Runs a multi-party video call on the OpenTok SDK and turns SDK callbacks into VonageViewState
 * for the UI. connect opens a session, then onConnected creates and publishes the local publisher.
 * Each received stream gets a subscriber, and a dropped stream removes its subscriber. Most
 * callbacks only call notifyChanged, which feeds a relay throttled to one refresh per second; the
 * refresh calls publishState, which rebuilds, sorts and splits the tiles and sends them to the
 * view state and the participant communicator. disconnect and the session error and disconnect
 * callbacks clear the shared session, publisher and subscriber set.
 */
package com.dravono.apps.feature.chat.video;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.rxrelay3.PublishRelay;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.data.SessionMode;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.feature.chat.R;
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount;
import com.dravono.apps.feature.chat.chatroom.model.SelfChatAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import timber.log.Timber;

/**
 * The class is every listener it registers and also the tile comparator, so buildParticipants
 * passes this to sortedWith.
 */
public final class VideoChatViewModel extends BaseViewModel<VonageViewState> implements Session.SessionListener, Session.ConnectionListener, Session.ReconnectionListener, PublisherKit.PublisherListener, SubscriberKit.VideoListener, Comparator<VideoTile>, AudioActivityTracker.Listener, Session.SignalListener {
    private final Context context;
    private final AccessRepository accessRepository;
    private final Gson gson;
    private Session session;
    private String roomId;
    private Publisher publisher;
    private final ChatRepository chatsRepository;
    /**
     * Carries change signals only, and the emitted value is ignored. Signals sent before connect
     * subscribes are dropped, because a PublishRelay keeps none.
     */
    private final PublishRelay<Integer> layoutUpdateSubject;
    /**
     * Live subscribers in arrival order. onStreamReceived adds to it, onStreamDropped removes from
     * it, and clearSession empties it.
     */
    private final LinkedHashSet<Subscriber> subscribers;
    /**
     * A one-shot message that the throttled refresh reads and clears, so it reaches at most one
     * published state.
     */
    private String errorMessage;
    /**
     * When true, the grid shows one tile instead of six.
     */
    private boolean gridExpanded;
    private final AudioActivityTracker streamAudioTracker;
    private ParticipantCommunicator communicator;
    private List<? extends ChatAccount> participants;
    /**
     * Last known connection state, kept so that throttled refreshes can republish it. Callbacks
     * update it before they call notifyChanged.
     */
    private ConnectionState connectionState;
    private boolean enabled;
    private final Scheduler computationScheduler;

    public VideoChatViewModel(Context context, AccessRepository accessRepository, Gson gson, ChatRepository chatsRepository, Scheduler computationScheduler, AudioActivityTracker streamAudioTracker) {
        super();
        this.context = context;
        this.accessRepository = accessRepository;
        this.gson = gson;
        this.chatsRepository = chatsRepository;
        this.computationScheduler = computationScheduler;
        this.streamAudioTracker = streamAudioTracker;
        BaseViewModel.setState$default(this, new VonageViewState(null, null, null, null, false, false, null, 127, null), null, 2, null);
        // Audio activity changes reorder the tiles: onAudioStateChanged requests a refresh, and
        // compare reads the tracker's stream id.
        streamAudioTracker.setListener(this);
        this.participants = CollectionsKt.emptyList();
        this.layoutUpdateSubject = PublishRelay.create();
        this.subscribers = new LinkedHashSet<>();
        this.connectionState = ConnectionState.IDLE;
    }

    /**
     * Only forgets the session, publisher and subscribers; it does not disconnect or unpublish
     * anything on the SDK side.
     */
    private final void clearSession() {
        this.session = null;
        this.publisher = null;
        this.subscribers.clear();
    }

    /**
     * Reads the local participant from the JSON on the publisher's stream connection. Any failure
     * in that chain, including a null stream or connection, is caught and gives an
     * UnknownParticipant with the publisher's name.
     */
    private final Participant buildPublisherPerson(Publisher publisher) {
        ConnectionData data;
        try {
            data = this.gson.fromJson(publisher.getStream().getConnection().getData(), ConnectionData.class);
        } catch (Throwable e) {
            data = null;
        }

        if (data != null) {
            EventPersonData eventPerson = data.getEventPerson();
            if (eventPerson != null) {
                return new SimpleParticipant(eventPerson);
            }
        }

        String name = publisher.getName();
        return new UnknownParticipant(name);
    }

    /**
     * Resolves a remote participant the same way, except the fallback name comes from the stream.
     * It becomes an empty string when the stream or its name is null.
     */
    private final Participant buildSubscriberPerson(Subscriber subscriber) {
        ConnectionData data;
        try {
            data = this.gson.fromJson(subscriber.getStream().getConnection().getData(), ConnectionData.class);
        } catch (Throwable e) {
            data = null;
        }

        if (data != null) {
            EventPersonData eventPerson = data.getEventPerson();
            if (eventPerson != null) {
                return new SimpleParticipant(eventPerson);
            }
        }

        Stream stream = subscriber.getStream();
        String name;
        if (stream == null || (name = stream.getName()) == null) {
            name = "";
        }

        return new UnknownParticipant(name);
    }

    private final SelfUser getSelfUser() {
        return this.accessRepository.getCurrentUser();
    }

    /**
     * Builds one tile per subscriber and appends the local publisher tile. filterNotNull removes
     * the publisher entry when no publisher exists, and the result is sorted by this class's
     * compare.
     */
    private final List<VideoTile> buildParticipants() {
        Publisher currentPublisher = this.publisher;
        PublisherVideo publisherVideo;
        if (currentPublisher != null) {
            publisherVideo = new PublisherVideo(currentPublisher, this.buildPublisherPerson(currentPublisher));
        } else {
            publisherVideo = null;
        }

        return SequencesKt.toList(SequencesKt.sortedWith(SequencesKt.filterNotNull(SequencesKt.<VideoTile>plus(SequencesKt.map(CollectionsKt.asSequence(this.subscribers), new Function1<Subscriber, SubscriberVideo>() {
            @Override
            public final SubscriberVideo invoke(Subscriber it) {
                return new SubscriberVideo(it, VideoChatViewModel.this.buildSubscriberPerson(it));
            }
        }), publisherVideo)), this));
    }

    /**
     * Requests a refresh. The throttled subscription set up in connect collapses bursts of
     * requests into at most one publishState call per second.
     */
    private final void notifyChanged() {
        this.layoutUpdateSubject.accept(0);
    }

    /**
     * Counts the remote streams that currently carry video, so the local camera can be refused
     * when the call already has too many.
     */
    private final void updatePublishVideo(boolean enabled) {
        int videoCount = 0;
        for (Subscriber subscriber : this.subscribers) {
            if (subscriber.getStream().hasVideo()) {
                videoCount++;
            }
        }

        // Turning the camera on while 8 or more remote streams have video leaves it off and
        // publishes an error message instead. For example, 8 video streams block enabling and 7
        // allow it. Disabling always goes through.
        if (enabled && videoCount >= 8) {
            String message = this.context.getString(R.string.call_max_cameras_exceeded);
            this.publishState(null, message);
        } else {
            Publisher currentPublisher = this.publisher;
            if (currentPublisher != null) {
                currentPublisher.setPublishVideo(enabled);
            }

            this.publishState(null, null);
        }
    }

    /**
     * Mutes or unmutes the microphone when a publisher exists, and republishes state either way.
     */
    private final void updatePublishAudio(boolean enabled) {
        Publisher currentPublisher = this.publisher;
        if (currentPublisher != null) {
            currentPublisher.setPublishAudio(enabled);
        }

        this.publishState(null, null);
    }

    /**
     * Rebuilds the tiles and writes them into state; a null connectionState keeps the current one.
     * Shown subscriber tiles get video switched on and the rest get it switched off.
     * setParticipants must have supplied the communicator before this first runs.
     */
    private final void publishState(ConnectionState connectionState, String errorMessage) {
        List<VideoTile> tiles = this.buildParticipants();
        if (connectionState != null) {
            this.connectionState = connectionState;
        }
        // Six tiles show in the normal grid and one when gridExpanded is true.
        List<VideoTile> shownTiles = CollectionsKt.take(tiles, !this.gridExpanded ? 6 : 1);

        // Shown tiles receive video
        for (VideoTile tile : shownTiles) {
            SubscriberKit subscriber = null;
            if (tile instanceof SubscriberVideo) {
                subscriber = ((SubscriberVideo) tile).getSubscriber();
            }

            if (subscriber != null && !subscriber.getSubscribeToVideo()) {
                subscriber.setSubscribeToVideo(true);
            }
        }

        // Tiles past the shown ones stop receiving video and are listed by participant only
        List overflowParticipants = SequencesKt.toMutableList(SequencesKt.take(SequencesKt.map(SequencesKt.drop(CollectionsKt.asSequence(tiles), shownTiles.size()), VideoSubscriptionDisabler.INSTANCE), 31));
        int listedCount = shownTiles.size() + overflowParticipants.size();
        // For example, 40 tiles in the normal grid give 6 shown and 31 listed. Since 37 < 40,
        // ParticipantsCount(40, 37) is appended. With 10 tiles, the 4 extras all fit and no count
        // is added.
        if (listedCount < tiles.size()) {
            overflowParticipants.add(new ParticipantsCount(tiles.size(), listedCount));
        }

        Publisher videoPublisher = this.publisher;
        Stream videoStream;
        // Both flags come from the publisher's stream, so they stay false until that stream
        // exists.
        boolean hasVideo = videoPublisher != null && (videoStream = videoPublisher.getStream()) != null && videoStream.hasVideo();

        Publisher audioPublisher = this.publisher;
        Stream audioStream;
        boolean hasAudio = audioPublisher != null && (audioStream = audioPublisher.getStream()) != null && audioStream.hasAudio();

        // Uses the argument rather than the field and falls back to the state's own status when
        // the argument is null.
        BaseViewModel.setState$default(this, VonageViewState.copy$default(this.getCurrentState(), connectionState != null ? connectionState : this.getCurrentState().getConnectionStatus(), null, shownTiles, overflowParticipants, hasVideo, hasAudio, errorMessage, 2, null), null, 2, null);
        // The communicator gets participants in display-name order, separate from the on-screen
        // tile order.
        List<VideoTile> sortedTiles = CollectionsKt.sortedWith(tiles, new ParticipantOrderComparator<VideoTile>());
        List<Participant> sortedParticipants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedTiles, 10));
        for (VideoTile tile : sortedTiles) {
            sortedParticipants.add(tile.getParticipant());
        }

        this.communicator.submitParticipants(sortedParticipants);
    }

    /**
     * A profile switch ends the call in the background.
     */
    @Override
    public void onProfileChanged(SessionMode previous, SessionMode current) {
        super.onProfileChanged(previous, current);
        this.disconnectAsync();
    }

    /**
     * Tile priority runs in this order: the tile whose id equals the audio tracker's stream id,
     * then tiles with video before tiles without, then screen shares, then remote subscribers
     * before the local publisher. Otherwise the tiles are equal. For example, a speaking
     * participant with no camera still sorts ahead of a silent one with video.
     */
    @Override
    public int compare(VideoTile first, VideoTile second) {
        if (Objects.equals(first.getId(), this.streamAudioTracker.getStreamId())) {
            return -1;
        } else if (Objects.equals(second.getId(), this.streamAudioTracker.getStreamId())) {
            return 1;
        } else if (first.isVideoEnabled() && !second.isVideoEnabled()) {
            return -1;
        } else if (!first.isVideoEnabled() && second.isVideoEnabled()) {
            return 1;
        } else if (first.isScreenShare()) {
            return -1;
        } else if (second.isScreenShare()) {
            return 1;
        } else if (first instanceof SubscriberVideo && !(second instanceof SubscriberVideo)) {
            return -1;
        } else {
            return !(first instanceof SubscriberVideo) && second instanceof SubscriberVideo ? 1 : 0;
        }
    }

    /**
     * Tears down any earlier call first, then registers every listener before connect(token). The
     * session and room id are stored at once, so isConnected is true while the call is still
     * connecting.
     */
    public final void connect(String apiKey, String callRoomId, String sessionId, String token) {
        this.disconnect();
        Session newSession = new Session.Builder(this.context, apiKey, sessionId).build();
        newSession.setSessionListener(this);
        newSession.setConnectionListener(this);
        newSession.setReconnectionListener(this);
        newSession.setSignalListener(this);
        newSession.connect(token);
        this.roomId = callRoomId;
        this.session = newSession;
        this.publishState(ConnectionState.CONNECTING, null);
        // Limits refreshes to at most one per second. Timing runs on the computation scheduler,
        // and delivery happens on the main scheduler where state is published.
        Observable<Integer> throttledUpdates = this.layoutUpdateSubject.throttleLatest(1L, TimeUnit.SECONDS, this.computationScheduler).observeOn(this.getMainScheduler());
        Function1<Integer, Unit> throttleLayout = new Function1<Integer, Unit>() {
            public final void throttleLayout(Integer it) {
                // Reads and clears the pending message so it shows only once.
                String msg = VideoChatViewModel.this.errorMessage;
                VideoChatViewModel.this.errorMessage = null;
                VideoChatViewModel viewModel = VideoChatViewModel.this;
                viewModel.publishState(viewModel.connectionState, msg);
            }

            @Override
            public Unit invoke(Integer it) {
                this.throttleLayout(it);
                return Unit.INSTANCE;
            }
        };
        // The base view model's disposables own the subscription.
        this.addDisposable(throttledUpdates.subscribe(throttleLayout::invoke));
    }

    /**
     * Runs disconnect on the IO scheduler. A failure still posts TERMINATED state, and success
     * only logs through DisconnectLogAction.
     */
    public final void disconnectAsync() {
        Completable disconnection = Completable.fromAction(new Action() {
            @Override
            public final void run() {
                VideoChatViewModel.this.disconnect();
            }
        }).subscribeOn(this.getIoScheduler());
        SubscribersKt.subscribeBy(disconnection, new Function1<Throwable, Unit>() {
            public final void onDisconnectError(Throwable it) {
                Timber.e("Error disconnecting, posting TERMINATED state anyway", it);
                BaseViewModel.setState$default(VideoChatViewModel.this, new VonageViewState(ConnectionState.TERMINATED, null, null, null, false, false, null, 126, null), null, 2, null);
            }

            @Override
            public Unit invoke(Throwable it) {
                this.onDisconnectError(it);
                return Unit.INSTANCE;
            }
        }, DisconnectLogAction.INSTANCE);
    }

    @Override
    public void onAudioStateChanged(String streamId, boolean isPlaying) {
        this.notifyChanged();
    }

    /**
     * Leaves the chat room when a room id is known, disconnects the SDK session, forgets all call
     * objects and posts TERMINATED state. Each step checks for null, so this can run before any
     * call has started.
     */
    public final void disconnect() {
        String currentRoomId = this.roomId;
        if (currentRoomId != null) {
            this.chatsRepository.leaveVideoCallRoomQuietly(currentRoomId);
        }

        Session currentSession = this.session;
        if (currentSession != null) {
            currentSession.disconnect();
        }

        this.clearSession();
        BaseViewModel.setState$default(this, new VonageViewState(ConnectionState.TERMINATED, null, null, null, false, false, null, 126, null), null, 2, null);
    }

    /**
     * Switches between device cameras; does nothing without a publisher.
     */
    public final void cycleCamera() {
        Publisher currentPublisher = this.publisher;
        if (currentPublisher != null) {
            currentPublisher.cycleCamera();
        }

    }

    /**
     * Stores the communicator that publishState reports to. This has to happen before the first
     * state is published.
     */
    public final void setParticipants(ParticipantCommunicator communicator, List<? extends ChatAccount> participants) {
        this.communicator = communicator;
        Collection<ChatAccount> otherParticipants = new ArrayList<>();

        for (ChatAccount account : participants) {
            boolean isSelf;
            if (account instanceof SelfChatAccount) {
                ChatRoomModel chatRoom = ((SelfChatAccount) account).getChatRoom();
                SelfUser user = this.getSelfUser();
                String userId;
                if (user == null || (userId = user.getUserId()) == null) {
                    userId = "";
                }

                // An account counts as the current user only when it is a SelfChatAccount whose
                // chat room id equals the current user's id.
                isSelf = userId.equals(chatRoom.getId());
            } else {
                isSelf = false;
            }

            if (!isSelf) {
                otherParticipants.add(account);
            }
        }

    }

    /**
     * True from the moment connect stores a session, including while connecting. It becomes false
     * when disconnect, onDisconnected or a session error clears the session.
     */
    public final boolean isConnected() {
        return this.session != null;
    }

    @Override
    protected boolean isBlocked() {
        return this.enabled;
    }

    /**
     * Only an actual change triggers a refresh.
     */
    public final void setGridExpanded(boolean expanded) {
        if (this.gridExpanded != expanded) {
            this.gridExpanded = expanded;
            this.notifyChanged();
        }

    }

    /**
     * Acts only after the publisher's stream exists, that is, after publishing has started. It
     * flips the current publish-video setting through the camera-limit check.
     */
    public final void toggleVideo() {
        Publisher currentPublisher = this.publisher;
        if ((currentPublisher != null ? currentPublisher.getStream() : null) != null) {
            Publisher publisherAgain = this.publisher;
            this.updatePublishVideo(!(publisherAgain != null ? publisherAgain.getPublishVideo() : true));
        }

    }

    /**
     * Without a publisher, the current value counts as true, so the call resolves to muting, which
     * then only republishes state.
     */
    public final void toggleAudio() {
        Publisher currentPublisher = this.publisher;
        this.updatePublishAudio(!(currentPublisher != null ? currentPublisher.getPublishAudio() : true));
    }

    /**
     * Creates the local publisher once the session is up, named after the current user or with an
     * empty name. Camera and microphone start off until the user toggles them. The publisher is
     * stored before publish, so onStreamCreated's publishState can see it.
     */
    @Override
    public void onConnected(Session session) {
        Timber.d("onConnected: " + session);
        Publisher.Builder builder = new Publisher.Builder(this.context);
        SelfUser user = this.getSelfUser();
        String name;
        if (user == null || (name = user.getName()) == null) {
            name = "";
        }

        Publisher newPublisher = builder.name(name).build();
        newPublisher.setPublisherListener(this);
        newPublisher.setPublishVideo(false);
        newPublisher.setPublishAudio(false);
        newPublisher.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        this.publisher = newPublisher;
        session.publish(newPublisher);
    }

    @Override
    public void onConnectionCreated(Session session, Connection connection) {
        Timber.d("onConnectionCreated: " + session);
    }

    /**
     * Any destroyed connection resets the tracked state to IDLE and requests a refresh.
     */
    @Override
    public void onConnectionDestroyed(Session session, Connection connection) {
        Timber.d("onConnectionDestroyed: " + session);
        this.connectionState = ConnectionState.IDLE;
        this.notifyChanged();
    }

    /**
     * Unlike disconnect, this resets to a default state rather than TERMINATED.
     */
    @Override
    public void onDisconnected(Session session) {
        Timber.d("onDisconnected: " + session);
        this.clearSession();
        BaseViewModel.setState$default(this, new VonageViewState(null, null, null, null, false, false, null, 127, null), null, 2, null);
    }

    /**
     * Publisher failures keep the call alive. The mapped message waits for the next refresh, and
     * the state is set to CONNECTED.
     */
    @Override
    public void onError(PublisherKit publisherKit, OpentokError error) {
        Timber.e("Publisher error: " + error);
        this.errorMessage = this.getErrorMapper().getErrorMessage(error.getException());
        this.connectionState = ConnectionState.CONNECTED;
        this.notifyChanged();
    }

    /**
     * Session errors end the call. A null exception is replaced with an empty Exception for the
     * error mapper, and the message goes out with TERMINATED state at once, not through the
     * throttle.
     */
    @Override
    public void onError(Session session, OpentokError error) {
        Timber.e("onError: " + session + ", " + error);
        Exception exception = error.getException();
        String message = this.getErrorMapper().getErrorMessage(exception == null ? new Exception() : exception);
        this.clearSession();
        BaseViewModel.setState$default(this, new VonageViewState(ConnectionState.TERMINATED, null, null, null, false, false, message, 62, null), null, 2, null);
    }

    @Override
    public void onReconnected(Session session) {
        Timber.d("onConnectionReconnected: " + session);
        this.connectionState = ConnectionState.CONNECTED;
        this.notifyChanged();
    }

    @Override
    public void onReconnecting(Session session) {
        Timber.d("onReconnecting: " + session);
        this.connectionState = ConnectionState.RECONNECTING;
        this.notifyChanged();
    }

    /**
     * Handles control signals from other connections. Each case checks the type's hash code and
     * then the exact string, so unknown types are ignored.
     */
    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        if (type != null) {
            switch(type.hashCode()) {
            case -953364159:
                // Turns off both microphone and camera without the camera-limit check, then
                // refreshes once.
                if (type.equals("muteAudioAndVideo")) {
                    Publisher audioPublisher = this.publisher;
                    if (audioPublisher != null) {
                        audioPublisher.setPublishAudio(false);
                    }

                    Publisher videoPublisher = this.publisher;
                    if (videoPublisher != null) {
                        videoPublisher.setPublishVideo(false);
                    }

                    this.notifyChanged();
                }
                break;
            case -720597208:
                // Being removed from the call disconnects in the background.
                if (type.equals("kickOut")) {
                    this.disconnectAsync();
                }
                break;
            case 1132708157:
                // Goes through updatePublishAudio, which republishes state immediately rather than
                // through the throttle.
                if (type.equals("muteAudio")) {
                    this.updatePublishAudio(false);
                }
            }
        }

    }

    /**
     * The local stream now exists, so the call is marked CONNECTED and the tiles are published
     * immediately.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        Timber.d("onStreamCreated");
        this.publishState(ConnectionState.CONNECTED, null);
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        Timber.d("onStream");
    }

    /**
     * Removes every subscriber attached to the dropped stream before refreshing.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Timber.d("onStreamDropped: " + stream);
        CollectionsKt.removeAll(this.subscribers, new StreamSubscriberMatcher(stream));
        this.notifyChanged();
    }

    /**
     * Subscribes to each new remote stream with audio on, a preferred frame rate of 20 and fill
     * scaling. publishState later decides whether its video flows, based on its tile position. The
     * audio-level listener lets this stream take first place when the tracker marks it active.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Timber.d("onStreamReceived: " + session + ", " + stream);
        Subscriber subscriber = new Subscriber.Builder(this.context, stream).build();
        subscriber.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        subscriber.setPreferredFrameRate(20.0F);
        this.subscribers.add(subscriber);
        session.subscribe(subscriber);
        subscriber.setSubscribeToAudio(true);
        subscriber.setVideoListener(this);
        subscriber.setAudioLevelListener(this.streamAudioTracker);
        this.notifyChanged();
    }

    @Override
    public void onVideoDataReceived(SubscriberKit subscriber) {
    }

    /**
     * Queues a warning for the next refresh. onVideoDisableWarningLifted drops it if no refresh
     * has used it yet.
     */
    @Override
    public void onVideoDisableWarning(SubscriberKit subscriber) {
        this.errorMessage = this.context.getString(R.string.video_disable_warning);
        this.notifyChanged();
    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriber) {
        this.errorMessage = null;
        this.notifyChanged();
    }

    /**
     * A subscriber's video turning off or on changes tile order, so both callbacks request a
     * refresh.
     */
    @Override
    public void onVideoDisabled(SubscriberKit subscriber, String reason) {
        this.notifyChanged();
    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriber, String reason) {
        this.notifyChanged();
    }
}
