package com.dravono.apps.legacy.manager.network;

import android.content.Context;

import com.google.gson.Gson;
import com.dravono.apps.android.chatapi.type.CustomType;
import com.dravono.apps.android.coreapi.MeQuery;
import com.dravono.apps.android.coreapi.SetPasswordMutation;
import com.dravono.apps.android.coreapi.UnregisterDeviceIdMutation;
import com.dravono.apps.legacy.bo.graphql.body.GenericBody;
import com.dravono.apps.legacy.bo.graphql.body.JoinEventBody;
import com.dravono.apps.legacy.bo.graphql.body.UserBody;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;

import g.a.a.b;
import app.shared.core.api.adapter.CustomTypeAdapter;
import app.util.AppUtils;
import app.data.response.TokenResponse;
import app.data.response.UserListResponse;

import i.e.a.b.o_2;

import java.util.HashMap;

import n.b0;
import n.c0;
import n.h0;

import s.u;
import s.z.a.h_2;

/**
 * Holds the shared clients in static fields. The first getInstance reads okHttpClient, gson and
 * context, so init must run before it or the builders receive null.
 */
public class NetworkManager {
  private static NetworkService service;
  private static b apolloClient;
  private static NetworkManager instance;
  
  private static c0 okHttpClient;
  private static Gson gson;
  private static Context context;
  
  /**
   * Stores the dependencies used to build the clients; must be called before getInstance.
   */
  public static void init(
      final c0 okHttpClient,
      final Gson gson,
      final Context context) {
    NetworkManager.okHttpClient = okHttpClient;
    NetworkManager.gson = gson;
    NetworkManager.context = context;
  }

  /**
   * @return the shared NetworkManager, created on first use
   */
  public static NetworkManager getInstance() {
    // The check is not synchronized, so two threads racing on the first call can each build
    // clients, and the later one overwrites the static fields.
    if (instance == null) instance = new NetworkManager();
    return instance;
  }

  private NetworkManager() {
    service = createService(NetworkService.class);
    // The GraphQL endpoint is the same base as Retrofit plus "/graphql", and both clients share
    // okHttpClient.
    apolloClient = createApolloClientBuilder(AppUtils.getAppIdentifier(context)  +"/graphql").c();
  }

  private static u.b createRetrofitBuilder() {
    u.b builder =
        new u.b();
    builder.c(AppUtils.getAppIdentifier(context));
    builder.g(okHttpClient);
    builder.b(s.a0.a.a.f(gson));
    builder.a(h_2.d());

    return builder;
  }

  private b.a createApolloClientBuilder(String serverUrl) {
    b.a builder = b.a();
    builder.k(serverUrl);
    // Registers an adapter so DATETIME scalars in GraphQL responses and variables are converted by
    // CustomTypeAdapter.
    builder.a(CustomType.DATETIME, new CustomTypeAdapter());
    builder.j(okHttpClient);
    return builder;
  }

  private static <S> S createService(Class<S> serviceClass) {
    return createRetrofitBuilder().e().b(serviceClass);
  }

  /**
   * Subscribes on one scheduler and delivers results on another, so the request leaves the
   * caller's thread and results arrive on the delivery thread.
   */
  private o_2 applySchedulers(o_2 observable) {
    return observable.m0(i.e.a.l.a.d()).a0(i.e.a.a.d.b.b());
  }

  /**
   * These three event calls send only the event ID, under the "eventID" key of the generic body.
   */
  public o_2<UserListResponse> applyEvent(String eventId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.applyEventProfil(new GenericBody(map)));
  }

  public o_2<UserListResponse> createUser(String firstName, String lastName) {
    return applySchedulers(service.createUser(new UserBody(firstName, lastName)));
  }

  public o_2<UserListResponse> discardEvent(String eventId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.discardEventProfil(new GenericBody(map)));
  }

  public o_2<UserListResponse> getEventProfile(String eventId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.eventProfile(new GenericBody(map)));
  }

  public o_2<UserListResponse> getMyProfile() {
    return applySchedulers(service.getMyProfil());
  }

  public o_2<UserListResponse> joinEvent(String eventId) {
    return applySchedulers(service.joinEvent(new JoinEventBody(eventId)));
  }

  public g.a.a.d<MeQuery.Data> getMe() {
    return apolloClient.d(new MeQuery());
  }

  /**
   * Returned without schedulers; the caller picks how to run and receive the call.
   */
  public s.d<TokenResponse> sendPasswordEmail(String email) {
    return service.sendPasswordEmail(email);
  }

  public g.a.a.c<SetPasswordMutation.Data> setPassword(String password) {
    return apolloClient.b(new SetPasswordMutation(password));
  }

  public g.a.a.c<UnregisterDeviceIdMutation.Data> unregisterDeviceId(String deviceId) {
    return apolloClient.b(new UnregisterDeviceIdMutation(deviceId));
  }

  public o_2<UserListResponse> updateUser(int userId, UserGraphQL user) {
    UserBody userbody = new UserBody(userId, user);
    return applySchedulers(service.updateUser(userbody));
  }

  /** Upload an Image file */
  public s.d<h0> uploadImage(b0.c image) {
    return service.uploadImageObsolete(image);
  }
}
