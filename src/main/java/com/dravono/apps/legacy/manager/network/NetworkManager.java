/*
 * Gives app code one entry point to the backend through two clients that share one OkHttpClient: a
 * Retrofit service for fixed REST-style requests and an Apollo client for generated GraphQL
 * operations. init stores the HTTP client, Gson and Context in static fields, and the first
 * getInstance call builds both clients from them, reading the base address from the Context cast
 * to Navigator. Methods that return an Observable run the request on the IO scheduler and deliver
 * results on the Android main thread. Methods that return a Retrofit Call or an Apollo call hand
 * back an unstarted call for the caller to execute or enqueue.
 */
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

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.ApolloQueryCall;
import com.dravono.apps.common.apollo.DateAdapter;
import com.dravono.apps.core.ui.utils.navigation.Navigator;
import app.data.response.TokenResponse;
import app.data.response.UserListResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {
  /**
   * Static, so the Retrofit proxy built in the constructor serves every request method below.
   */
  private static NetworkService service;
  /**
   * Built once in the constructor and used by the Apollo query and mutation methods.
   */
  private static ApolloClient apolloClient;
  private static NetworkManager instance;
  
  /**
   * These are read only while the clients are built, so calling init again afterwards does not
   * change clients that already exist.
   */
  private static OkHttpClient okHttpClient;
  private static Gson gson;
  private static Context context;
  
  /**
   * Stores the dependencies used to build the clients; must be called before getInstance.
   */
  public static void init(
      final OkHttpClient okHttpClient,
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
    // The Context must be set by init and must implement Navigator; otherwise construction fails
    // with a NullPointerException or a ClassCastException.
    if (instance == null) instance = new NetworkManager();
    return instance;
  }

  private NetworkManager() {
    service = createService(NetworkService.class);
    // The GraphQL endpoint is the same base as Retrofit (the API address the application gives)
    // plus "/graphql", and both clients share okHttpClient.
    apolloClient = createApolloClientBuilder(((Navigator) context).getBaseUrl()  +"/graphql").build();
  }

  /**
   * Relative paths in NetworkService resolve against the base URL set here.
   */
  private static Retrofit.Builder createRetrofitBuilder() {
    Retrofit.Builder builder =
        new Retrofit.Builder();
    builder.baseUrl(((Navigator) context).getBaseUrl());
    builder.client(okHttpClient);
    // The Gson passed to init converts request bodies to JSON and responses to their declared
    // types, so any type adapters registered on it apply here.
    builder.addConverterFactory(GsonConverterFactory.create(gson));
    // Lets service methods return RxJava 3 Observables; methods that return a Call use Retrofit's
    // built-in adapter.
    builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());

    return builder;
  }

  private ApolloClient.Builder createApolloClientBuilder(String serverUrl) {
    ApolloClient.Builder builder = ApolloClient.builder();
    builder.serverUrl(serverUrl);
    // Registers an adapter so DATETIME scalars in GraphQL responses and variables are converted by
    // DateAdapter.
    builder.addCustomTypeAdapter(CustomType.DATETIME, new DateAdapter());
    builder.okHttpClient(okHttpClient);
    return builder;
  }

  /**
   * Builds a new Retrofit on each call and returns a proxy whose methods perform the annotated
   * HTTP requests.
   */
  private static <S> S createService(Class<S> serviceClass) {
    return createRetrofitBuilder().build().create(serviceClass);
  }

  /**
   * The request starts only on subscription and runs on an IO thread; onNext and onError arrive on
   * the main thread, so subscribers may update views.
   */
  private <T> Observable<T> applySchedulers(Observable<T> observable) {
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<UserListResponse> applyEvent(String eventId) {
    // The body is a single-entry map with the id under "eventID", the same shape used by
    // discardEvent and getEventProfile.
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.applyEventProfil(new GenericBody(map)));
  }

  public Observable<UserListResponse> createUser(String firstName, String lastName) {
    return applySchedulers(service.createUser(new UserBody(firstName, lastName)));
  }

  public Observable<UserListResponse> discardEvent(String eventId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.discardEventProfil(new GenericBody(map)));
  }

  public Observable<UserListResponse> getEventProfile(String eventId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("eventID", eventId);
    return applySchedulers(service.eventProfile(new GenericBody(map)));
  }

  public Observable<UserListResponse> getMyProfile() {
    return applySchedulers(service.getMyProfil());
  }

  public Observable<UserListResponse> joinEvent(String eventId) {
    // Unlike the other event calls, this one sends a JoinEventBody instead of a GenericBody map.
    return applySchedulers(service.joinEvent(new JoinEventBody(eventId)));
  }

  /**
   * applySchedulers is not used here, so the caller chooses the thread when enqueueing.
   */
  public ApolloQueryCall<MeQuery.Data> getMe() {
    return apolloClient.query(new MeQuery());
  }

  /**
   * This is a plain Call with no scheduler applied, and the address is sent as the form field
   * "username".
   */
  public Call<TokenResponse> sendPasswordEmail(String email) {
    return service.sendPasswordEmail(email);
  }

  public ApolloMutationCall<SetPasswordMutation.Data> setPassword(String password) {
    return apolloClient.mutate(new SetPasswordMutation(password));
  }

  public ApolloMutationCall<UnregisterDeviceIdMutation.Data> unregisterDeviceId(String deviceId) {
    return apolloClient.mutate(new UnregisterDeviceIdMutation(deviceId));
  }

  /**
   * The user id and the GraphQL user are combined into one UserBody as the request payload.
   */
  public Observable<UserListResponse> updateUser(int userId, UserGraphQL user) {
    UserBody userbody = new UserBody(userId, user);
    return applySchedulers(service.updateUser(userbody));
  }

  /** Upload an Image file */
  public Call<ResponseBody> uploadImage(MultipartBody.Part image) {
    // A multipart request carrying only the given part; it is not sent until the caller executes
    // or enqueues it.
    return service.uploadImageObsolete(image);
  }
}
