/*
 * Wraps a GraphQL chat backend in RxJava types, with one Apollo client built in the constructor
 * that sends queries and mutations over HTTP and subscriptions over a WebSocket. Queries return
 * Observables, mutations return Singles or Completables, and subscriptions return Flowables. Many
 * calls carry an asUserId naming the user the request acts for. Every subscription method first
 * resolves an access token through AccessRepository each time it is subscribed, passes that token
 * as a subscription argument, and most then reduce each event with one of the stateless mapper
 * singletons in this package. The only state is the client and the two URLs, all fixed once the
 * constructor returns.
 */
package com.dravono.apps.core.data.chat;

import com.dravono.apps.android.chatapi.AddReactionMutation;
import com.dravono.apps.android.chatapi.ChannelUserActivitySubscription;
import com.dravono.apps.android.chatapi.ChannelsWithUnreadMessageCountQuery;
import com.dravono.apps.android.chatapi.ChannelsWithUnreadMessageCountSubscription;
import com.dravono.apps.android.chatapi.ChatDetailsQuery;
import com.dravono.apps.android.chatapi.CreateChannelMutation;
import com.dravono.apps.android.chatapi.CreateVideoCallRoomMutation;
import com.dravono.apps.android.chatapi.DeclareLatestMessageSeenMutation;
import com.dravono.apps.android.chatapi.DeleteMessagesMutation;
import com.dravono.apps.android.chatapi.JoinChannelMutation;
import com.dravono.apps.android.chatapi.JoinVideoCallRoomMutation;
import com.dravono.apps.android.chatapi.LeaveChannelMutation;
import com.dravono.apps.android.chatapi.LeaveVideoCallRoomMutation;
import com.dravono.apps.android.chatapi.MessageDeletedSubscription;
import com.dravono.apps.android.chatapi.MessageUpdatedSubscribtionSubscription;
import com.dravono.apps.android.chatapi.MyChannelQuery;
import com.dravono.apps.android.chatapi.NewMessageSubscription;
import com.dravono.apps.android.chatapi.OwnedChannelMessagesQuery;
import com.dravono.apps.android.chatapi.OwnedUsersQuery;
import com.dravono.apps.android.chatapi.PublicChannelMessagesQuery;
import com.dravono.apps.android.chatapi.PublicChannelsQuery;
import com.dravono.apps.android.chatapi.QuestionsQuery;
import com.dravono.apps.android.chatapi.RemoveReactionMutation;
import com.dravono.apps.android.chatapi.RequestFileUploadMutation;
import com.dravono.apps.android.chatapi.SendMessageMutation;
import com.dravono.apps.android.chatapi.VideoCallRoomCreatedSubscribtionSubscription;
import com.dravono.apps.android.chatapi.VoteOnMessageMutation;
import com.dravono.apps.android.chatapi.fragment.MessageFragment;
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom;
import com.dravono.apps.android.chatapi.type.CreateMessageInput;
import com.dravono.apps.android.chatapi.type.CursorPaginationInput;
import com.dravono.apps.android.chatapi.type.CustomType;
import com.dravono.apps.android.chatapi.type.ExternalLinkInput;
import com.dravono.apps.android.chatapi.type.ExternalLinkType;
import com.dravono.apps.android.chatapi.type.PublicChannelFilterInput;
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum;
import com.dravono.apps.android.chatapi.type.VoteState;

import com.dravono.apps.core.data.AccessRepository;

import app.cache.retry.RxExtensionsKt;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.ApolloSubscriptionCall;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;

import common.app.modules.core.AppConfig2;
import com.dravono.apps.common.apollo.DateAdapter;
import com.dravono.apps.common.apollo.DateParser;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import org.reactivestreams.Publisher;

public final class ChatRepository {
    /**
     * Endpoint for HTTP queries and mutations, read from the config once at construction.
     */
    private final String serverUrl;
    /**
     * WebSocket endpoint used only by the subscription transport; read once, so later config
     * changes do not reach this instance.
     */
    private final String subscriptionUrl;

    /**
     * Single client shared by every method; it is built in the constructor and never replaced.
     */
    private final ApolloClient apolloClient;

    /**
     * Read only by fetchAuthToken, which asks it for the token that subscription methods pass to
     * the server.
     */
    private final AccessRepository accessRepository;

    /**
     * Each argument is null-checked before any field is assigned, so a null argument throws and no
     * partly built repository exists.
     */
    public ChatRepository(OkHttpClient okHttpClient, AccessRepository accessRepository, AppConfig2 config) {
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        Intrinsics.checkNotNullParameter(config, "config");
        this.accessRepository = accessRepository;
        this.serverUrl = config.getServerUrl();
        this.subscriptionUrl = config.getSubscriptionUrl();
        // The same OkHttpClient instance serves both the WebSocket transport and the HTTP calls,
        // so any configuration on it applies to both paths.
        WebSocketSubscriptionTransport.Factory transportFactory =
                new WebSocketSubscriptionTransport.Factory(this.subscriptionUrl, okHttpClient);
        ApolloClient.Builder builder = ApolloClient.builder();
        builder.serverUrl(this.serverUrl);
        // Fields typed as the schema's DATETIME custom scalar are read and written through
        // DateAdapter in every query, mutation and subscription this client runs.
        builder.addCustomTypeAdapter(CustomType.DATETIME, new DateAdapter());
        builder.okHttpClient(okHttpClient);
        builder.subscriptionTransportFactory(transportFactory);
        // NETWORK_FIRST makes each query try the network first and use the normalized cache only
        // when the network call fails; no method here sets its own fetcher, so this applies to all
        // of them.
        builder.defaultResponseFetcher(ApolloResponseFetchers.NETWORK_FIRST);
        ApolloClient build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "ApolloClient.builder()\n \u2026\n                .build()");
        this.apolloClient = build;
    }

    /**
     * Because of Single.defer, the token is read from AccessRepository each time the returned
     * Single is subscribed, not when this method is called; a subscription that is retried or
     * re-subscribed therefore picks up whatever token is current at that moment.
     */
    private final Single<String> fetchAuthToken() {
        return Single.defer(new Supplier<SingleSource<? extends String>>() {
            @Override
            public final SingleSource<? extends String> get() {
                return RxExtensionsKt.asSingleOrDefault$default(ChatRepository.this.accessRepository.getAccessToken(), null, 1, null);
            }
        });
    }

    /**
     * lastOrError waits for the mutation stream to complete and emits its final response; if the
     * stream completes without a response the Single fails with NoSuchElementException, and a call
     * error is passed through unchanged.
     */
    public final Single<SendMessageMutation.Data> sendMessage(CreateMessageInput message, String asUserId) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        SendMessageMutation mutation = new SendMessageMutation(asUserId, message);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<SendMessageMutation.Data> lastOrError = DateParser.toObservable(mutate).lastOrError();
        Intrinsics.checkNotNullExpressionValue(lastOrError, "client.mutate(mutation).\u2026bservable().lastOrError()");
        return lastOrError;
    }

    /**
     * Flowable.defer postpones both the token lookup and the subscription until a subscriber
     * arrives, so each subscriber gets its own token read and its own server subscription; if the
     * token Single fails, that error ends the Flowable and no subscription is opened.
     */
    public final Flowable<MessageFragment> observeMessageUpdates(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Flowable<MessageFragment> defer = Flowable.defer(new Supplier<Publisher<? extends MessageFragment>>() {
            @Override
            public final Publisher<? extends MessageFragment> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends MessageFragment>>() {
                            @Override
                            public final Publisher<? extends MessageFragment> apply(String str) {
                                MessageUpdatedSubscribtionSubscription.Companion companion = MessageUpdatedSubscribtionSubscription.Companion;
                                String str2 = channelId;
                                // A null token throws here, inside flatMapPublisher, so the
                                // failure reaches the subscriber as an error instead of a
                                // subscription being opened without a token.
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                MessageUpdatedSubscribtionSubscription subscription =
                                        new MessageUpdatedSubscribtionSubscription(str2, str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                // Each update event is reduced to the updated message's
                                // MessageFragment; the surrounding response wrapper is dropped.
                                return DateParser.toFlowable(subscribe).map(MessageUpdatedMapper.INSTANCE);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026ragment }\n        }\n    }");
        return defer;
    }

    /**
     * Same deferred token-then-subscribe flow as observeMessageUpdates, but for messages newly
     * posted in the channel; each event becomes the new message's MessageFragment.
     */
    public final Flowable<MessageFragment> observeNewMessages(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Flowable<MessageFragment> defer = Flowable.defer(new Supplier<Publisher<? extends MessageFragment>>() {
            @Override
            public final Publisher<? extends MessageFragment> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends MessageFragment>>() {
                            @Override
                            public final Publisher<? extends MessageFragment> apply(String str) {
                                NewMessageSubscription.Companion companion = NewMessageSubscription.Companion;
                                String str2 = channelId;
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                NewMessageSubscription subscription = new NewMessageSubscription(str2, str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                return DateParser.toFlowable(subscribe).map(NewMessageMapper.INSTANCE);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026ragment }\n        }\n    }");
        return defer;
    }

    /**
     * Unlike sendMessage, this returns the voted-on message itself: the mapper runs only after
     * lastOrError has a final response, so an empty stream fails before the mapper is reached.
     */
    public final Single<MessageFragment> voteOnMessage(String messageId, VoteState vote, String asUserId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(vote, "vote");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        VoteOnMessageMutation mutation = new VoteOnMessageMutation(asUserId, messageId, vote);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<MessageFragment> map = DateParser.toObservable(mutate).lastOrError().map(VoteMessageMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "client.mutate(mutation).\u2026agments.messageFragment }");
        return map;
    }

    /**
     * firstOrError emits the first response and cancels the rest of the call stream, failing with
     * NoSuchElementException if the stream completes empty; it reports the earliest response where
     * sendMessage reports the last.
     */
    public final Single<AddReactionMutation.Data> addReaction(String messageId, String reaction, String asUserId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(reaction, "reaction");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        AddReactionMutation mutation = new AddReactionMutation(asUserId, messageId, reaction);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<AddReactionMutation.Data> firstOrError = DateParser.toObservable(mutate).firstOrError();
        Intrinsics.checkNotNullExpressionValue(firstOrError, "client.mutate(mutation).\u2026servable().firstOrError()");
        return firstOrError;
    }

    /**
     * provider is required by this method's null check but is wrapped in Input.fromNullable
     * because the mutation takes it as an Input; the result is the final response, as in
     * sendMessage.
     */
    public final Single<CreateVideoCallRoomMutation.Data> createVideoCallRoom(String channelId, String asUserId, VideoCallProviderEnum provider) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        Intrinsics.checkNotNullParameter(provider, "provider");
        CreateVideoCallRoomMutation createVideoCallRoomMutation = new CreateVideoCallRoomMutation(asUserId, channelId, Input.fromNullable(provider));
        ApolloMutationCall mutate = this.apolloClient.mutate(createVideoCallRoomMutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<CreateVideoCallRoomMutation.Data> lastOrError = DateParser.toObservable(mutate).lastOrError();
        Intrinsics.checkNotNullExpressionValue(lastOrError, "client.mutate(mutation).\u2026bservable().lastOrError()");
        return lastOrError;
    }

    /**
     * userId and asUserId are passed as two separate mutation arguments. A non-null link becomes a
     * one-element list tagged ExternalLinkType.EVENT; for example, link "x" yields
     * [ExternalLinkInput("x", EVENT)]. A null link yields a null list, which is still passed
     * through Input.fromNullable.
     */
    public final Single<CreateChannelMutation.Data> createChannel(String userId, String asUserId, String link) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        List<ExternalLinkInput> listOf = link != null ? CollectionsKt.listOf(new ExternalLinkInput(link, ExternalLinkType.EVENT)) : null;
        CreateChannelMutation mutation = new CreateChannelMutation(asUserId, userId, Input.fromNullable(listOf));
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<CreateChannelMutation.Data> firstOrError = DateParser.toObservable(mutate).firstOrError();
        Intrinsics.checkNotNullExpressionValue(firstOrError, "client.mutate(mutation).\u2026servable().firstOrError()");
        return firstOrError;
    }

    /**
     * There is no asUserId; the membership is identified by channelUserId. ignoreElements discards
     * the response and completes when the mutation stream completes, while call errors still reach
     * the caller.
     */
    public final Completable declareLatestMessageSeen(String channelUserId, String lastSeenMessageId) {
        Intrinsics.checkNotNullParameter(channelUserId, "channelUserId");
        Intrinsics.checkNotNullParameter(lastSeenMessageId, "lastSeenMessageId");
        DeclareLatestMessageSeenMutation mutation = new DeclareLatestMessageSeenMutation(channelUserId, lastSeenMessageId);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Completable ignoreElements = DateParser.toObservable(mutate).ignoreElements();
        Intrinsics.checkNotNullExpressionValue(ignoreElements, "client.mutate(mutation).\u2026rvable().ignoreElements()");
        return ignoreElements;
    }

    /**
     * The array is handed over as a list, so an empty array sends an empty id list. The first
     * response is mapped to one MessageFragment per deleted message in response order; two ids
     * answered with two entries give a two-element list.
     */
    public final Single<List<MessageFragment>> deleteMessages(String[] ids, String asUserId) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        DeleteMessagesMutation mutation = new DeleteMessagesMutation(asUserId, ArraysKt.asList(ids));
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<List<MessageFragment>> map = DateParser.toObservable(mutate).firstOrError().map(DeleteMessagesMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "client.mutate(mutation).\u2026ments.messageFragment } }");
        return map;
    }

    /**
     * Returns the raw response data without mapping; what the stream emits under NETWORK_FIRST
     * depends on DateParser.toObservable and the client.
     */
    public final Observable<ChatDetailsQuery.Data> getChatDetails(String userId, String channelId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        ChatDetailsQuery chatDetailsQuery = new ChatDetailsQuery(userId, channelId);
        ApolloQueryCall query = this.apolloClient.query(chatDetailsQuery);
        Intrinsics.checkNotNullExpressionValue(query, "client.query(query)");
        return DateParser.toObservable(query);
    }

    /**
     * channelIds and link are both optional and are not null-checked. They are always packed into
     * exactly one PublicChannelFilterInput, so passing both as null still sends a one-element
     * filter list whose two fields are null.
     */
    public final Observable<PublicChannelsQuery.Data> getPublicChannels(List<String> channelIds, ExternalLinkInput link, String asUserId) {
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        Input<List<String>> channelIdsInput = Input.fromNullable(channelIds);
        Input<ExternalLinkInput> linkInput = Input.fromNullable(link);
        PublicChannelsQuery publicChannelsQuery = new PublicChannelsQuery(asUserId, Input.fromNullable(CollectionsKt.listOf(new PublicChannelFilterInput(channelIdsInput, linkInput))));
        ApolloQueryCall query = this.apolloClient.query(publicChannelsQuery);
        Intrinsics.checkNotNullExpressionValue(query, "client.query(query)");
        return DateParser.toObservable(query);
    }

    /**
     * first and last are passed straight through as ints; userIds must be non-null.
     */
    public final Observable<MyChannelQuery.OwnedUser> getMyChannel(int first, int last, List<String> userIds) {
        Intrinsics.checkNotNullParameter(userIds, "userIds");
        MyChannelQuery query = new MyChannelQuery(userIds, first, last);
        ApolloQueryCall queryCall = apolloClient.query(query);
        Intrinsics.checkNotNullExpressionValue(queryCall, "client.query(query)");
        // The filter must stay before the map: responses whose viewer owns no users are dropped
        // rather than emitted, and without it FirstOwnedUserMapper would call first() on an empty
        // list and end the stream with NoSuchElementException.
        Observable<MyChannelQuery.OwnedUser> map = DateParser.toObservable(queryCall)
                .filter(HasOwnedUsersPredicate.INSTANCE)
                .map(FirstOwnedUserMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "client.query(query).toOb\u2026ewer.ownedUsers.first() }");
        return map;
    }

    /**
     * pagination is required and passed as-is; this query has no asUserId argument, unlike
     * getPublicChannelMessages.
     */
    public final Observable<OwnedChannelMessagesQuery.Data> getOwnedChannelMessages(String channelId, CursorPaginationInput pagination) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(pagination, "pagination");
        OwnedChannelMessagesQuery ownedChannelMessagesQuery = new OwnedChannelMessagesQuery(channelId, pagination);
        ApolloQueryCall query = this.apolloClient.query(ownedChannelMessagesQuery);
        Intrinsics.checkNotNullExpressionValue(query, "client.query(query)");
        return DateParser.toObservable(query);
    }

    /**
     * Takes no arguments; the query itself determines whose owned users are returned.
     */
    public final Observable<OwnedUsersQuery.Data> getOwnedUsers() {
        OwnedUsersQuery query = new OwnedUsersQuery();
        ApolloQueryCall queryCall = apolloClient.query(query);
        Intrinsics.checkNotNullExpressionValue(queryCall, "client.query(query)");
        return DateParser.toObservable(queryCall);
    }

    /**
     * Paged like getOwnedChannelMessages, but for a public channel read on behalf of asUserId.
     */
    public final Observable<PublicChannelMessagesQuery.Data> getPublicChannelMessages(String channelId, CursorPaginationInput pagination, String asUserId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(pagination, "pagination");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        PublicChannelMessagesQuery query = new PublicChannelMessagesQuery(channelId, asUserId, pagination);
        ApolloQueryCall queryCall = apolloClient.query(query);
        Intrinsics.checkNotNullExpressionValue(queryCall, "client.query(query)");
        return DateParser.toObservable(queryCall);
    }

    /**
     * filter is optional: a null filter is still passed through Input.fromNullable, while
     * channelId and asUserId are required.
     */
    public final Observable<QuestionsQuery.Data> getQuestions(String channelId, String filter, String asUserId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        QuestionsQuery questionsQuery = new QuestionsQuery(asUserId, channelId, Input.fromNullable(filter));
        ApolloQueryCall query = this.apolloClient.query(questionsQuery);
        Intrinsics.checkNotNullExpressionValue(query, "client.query(query)");
        return DateParser.toObservable(query);
    }

    /**
     * One-shot counterpart of observeUnreadCount. When the response lists no owned user,
     * UnreadCountMapper logs an error and emits 0 instead of failing the stream.
     */
    public final Observable<Integer> getUnreadChannelCount(String asUserId) {
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        ChannelsWithUnreadMessageCountQuery query = new ChannelsWithUnreadMessageCountQuery(asUserId);
        ApolloQueryCall queryCall = apolloClient.query(query);
        Intrinsics.checkNotNullExpressionValue(queryCall, "client.query(query)");
        Observable<Integer> map = DateParser.toObservable(queryCall).map(UnreadCountMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "client.query(query).toOb\u2026rst?.count ?: 0\n        }");
        return map;
    }

    /**
     * Completes when the join mutation stream completes; the response is discarded, as in
     * declareLatestMessageSeen.
     */
    public final Completable joinChannel(String channelId, String asUserId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        JoinChannelMutation mutation = new JoinChannelMutation(asUserId, channelId);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Completable ignoreElements = DateParser.toObservable(mutate).ignoreElements();
        Intrinsics.checkNotNullExpressionValue(ignoreElements, "client.mutate(mutation).\u2026rvable().ignoreElements()");
        return ignoreElements;
    }

    /**
     * Returns the final response, with the same empty-stream rule as sendMessage.
     */
    public final Single<JoinVideoCallRoomMutation.Data> joinVideoCallRoom(String videoCallRoomId, String asUserId) {
        Intrinsics.checkNotNullParameter(videoCallRoomId, "videoCallRoomId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        JoinVideoCallRoomMutation mutation = new JoinVideoCallRoomMutation(asUserId, videoCallRoomId);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<JoinVideoCallRoomMutation.Data> lastOrError = DateParser.toObservable(mutate).lastOrError();
        Intrinsics.checkNotNullExpressionValue(lastOrError, "client.mutate(mutation).\u2026bservable().lastOrError()");
        return lastOrError;
    }

    /**
     * Takes a channelUserId rather than the channel id that joinChannel takes; the response is
     * discarded.
     */
    public final Completable leaveChannel(String channelUserId, String asUserId) {
        Intrinsics.checkNotNullParameter(channelUserId, "channelUserId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        LeaveChannelMutation mutation = new LeaveChannelMutation(asUserId, channelUserId);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Completable ignoreElements = DateParser.toObservable(mutate).ignoreElements();
        Intrinsics.checkNotNullExpressionValue(ignoreElements, "client.mutate(mutation).\u2026rvable().ignoreElements()");
        return ignoreElements;
    }

    /**
     * Mirror of joinVideoCallRoom, with the same final-response rule.
     */
    public final Single<LeaveVideoCallRoomMutation.Data> leaveVideoCallRoom(String videoCallRoomId, String asUserId) {
        Intrinsics.checkNotNullParameter(videoCallRoomId, "videoCallRoomId");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        LeaveVideoCallRoomMutation mutation = new LeaveVideoCallRoomMutation(asUserId, videoCallRoomId);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<LeaveVideoCallRoomMutation.Data> lastOrError = DateParser.toObservable(mutate).lastOrError();
        Intrinsics.checkNotNullExpressionValue(lastOrError, "client.mutate(mutation).\u2026bservable().lastOrError()");
        return lastOrError;
    }

    /**
     * Same deferred flow as observeMessageUpdates; each deletion event carries the deleted
     * message's MessageFragment, so subscribers learn which message was removed.
     */
    public final Flowable<MessageFragment> observeMessageDeletions(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Flowable<MessageFragment> defer = Flowable.defer(new Supplier<Publisher<? extends MessageFragment>>() {
            @Override
            public final Publisher<? extends MessageFragment> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends MessageFragment>>() {
                            @Override
                            public final Publisher<? extends MessageFragment> apply(String str) {
                                MessageDeletedSubscription.Companion companion = MessageDeletedSubscription.Companion;
                                String str2 = channelId;
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                MessageDeletedSubscription subscription =
                                        new MessageDeletedSubscription(str2, str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                return DateParser.toFlowable(subscribe).map(MessageDeletedMapper.INSTANCE);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026ragment }\n        }\n    }");
        return defer;
    }

    /**
     * Unlike the other subscription methods, this one takes no channel id and applies no mapper,
     * so subscribers receive the raw subscription data; the token is still resolved per
     * subscriber.
     */
    public final Flowable<ChannelUserActivitySubscription.Data> observeChannelUserActivity() {
        Flowable<ChannelUserActivitySubscription.Data> defer = Flowable.defer(new Supplier<Publisher<? extends ChannelUserActivitySubscription.Data>>() {
            @Override
            public final Publisher<? extends ChannelUserActivitySubscription.Data> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends ChannelUserActivitySubscription.Data>>() {
                            @Override
                            public final Publisher<? extends ChannelUserActivitySubscription.Data> apply(String str) {
                                ChannelUserActivitySubscription.Companion companion = ChannelUserActivitySubscription.Companion;
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                ChannelUserActivitySubscription subscription = new ChannelUserActivitySubscription(str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                return DateParser.toFlowable(subscribe);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026lowable()\n        }\n    }");
        return defer;
    }

    /**
     * Not scoped to a channel: the subscription takes only the token, and each event is reduced to
     * the created room's VideoCallRoom fragment.
     */
    public final Flowable<VideoCallRoom> observeVideoCallRoomCreated() {
        Flowable<VideoCallRoom> defer = Flowable.defer(new Supplier<Publisher<? extends VideoCallRoom>>() {
            @Override
            public final Publisher<? extends VideoCallRoom> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends VideoCallRoom>>() {
                            @Override
                            public final Publisher<? extends VideoCallRoom> apply(String str) {
                                VideoCallRoomCreatedSubscribtionSubscription.Companion companion = VideoCallRoomCreatedSubscribtionSubscription.Companion;
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                VideoCallRoomCreatedSubscribtionSubscription subscription =
                                        new VideoCallRoomCreatedSubscribtionSubscription(str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                return DateParser.toFlowable(subscribe).map(VideoCallRoomCreatedMapper.INSTANCE);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026allRoom }\n        }\n    }");
        return defer;
    }

    /**
     * Live counterpart of getUnreadChannelCount. Each event's count is read directly by
     * UnreadCountSubscriptionMapper, which has no fallback to 0 like the query mapper has.
     */
    public final Flowable<Integer> observeUnreadCount() {
        Flowable<Integer> defer = Flowable.defer(new Supplier<Publisher<? extends Integer>>() {
            @Override
            public final Publisher<? extends Integer> get() {
                return ChatRepository.this.fetchAuthToken()
                        .flatMapPublisher(new Function<String, Publisher<? extends Integer>>() {
                            @Override
                            public final Publisher<? extends Integer> apply(String str) {
                                ChannelsWithUnreadMessageCountSubscription.Companion companion = ChannelsWithUnreadMessageCountSubscription.Companion;
                                Intrinsics.checkNotNullExpressionValue(str, "token");
                                ChannelsWithUnreadMessageCountSubscription subscription =
                                        new ChannelsWithUnreadMessageCountSubscription(str);
                                ApolloSubscriptionCall subscribe = ChatRepository.this.apolloClient.subscribe(subscription);
                                Intrinsics.checkNotNullExpressionValue(subscribe, "client.subscribe(subscription)");
                                return DateParser.toFlowable(subscribe).map(UnreadCountSubscriptionMapper.INSTANCE);
                            }
                        });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "Flowable.defer {\n       \u2026y.count }\n        }\n    }");
        return defer;
    }

    /**
     * Same shape as addReaction, emitting the first response.
     */
    public final Single<RemoveReactionMutation.Data> removeReaction(String messageId, String reaction, String asUserId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(reaction, "reaction");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        RemoveReactionMutation mutation = new RemoveReactionMutation(asUserId, messageId, reaction);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<RemoveReactionMutation.Data> firstOrError = DateParser.toObservable(mutate).firstOrError();
        Intrinsics.checkNotNullExpressionValue(firstOrError, "client.mutate(mutation).\u2026servable().firstOrError()");
        return firstOrError;
    }

    /**
     * The mutation's constructor takes its arguments in a different order from this method
     * (asUserId, size, contentType, name), so keep the mapping in step if either signature
     * changes. size is an int, so the largest size it can express is 2,147,483,647.
     */
    public final Single<RequestFileUploadMutation.Data> requestFileUpload(String name, String contentType, int size, String asUserId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(asUserId, "asUserId");
        RequestFileUploadMutation mutation = new RequestFileUploadMutation(asUserId, size, contentType, name);
        ApolloMutationCall mutate = this.apolloClient.mutate(mutation);
        Intrinsics.checkNotNullExpressionValue(mutate, "client.mutate(mutation)");
        Single<RequestFileUploadMutation.Data> lastOrError = DateParser.toObservable(mutate).lastOrError();
        Intrinsics.checkNotNullExpressionValue(lastOrError, "client.mutate(mutation).\u2026bservable().lastOrError()");
        return lastOrError;
    }
}
