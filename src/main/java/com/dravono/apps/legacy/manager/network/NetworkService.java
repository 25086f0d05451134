/*
 * Declares the Retrofit HTTP requests for the backend. Most of them POST a JSON body to a fixed
 * graphql/v1 path relative to the base URL and expect a UserListResponse. Image upload, the
 * password email and logout use a multipart request, a form-encoded request and a caller-given URL
 * instead.
 */
package com.dravono.apps.legacy.manager.network;

import com.dravono.apps.legacy.bo.graphql.body.GenericBody;
import com.dravono.apps.legacy.bo.graphql.body.JoinEventBody;
import com.dravono.apps.legacy.bo.graphql.body.UserBody;

import app.data.response.TokenResponse;
import app.data.response.UserListResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface NetworkService {

  @POST
  Observable<String> logOut(@Url String url, @Body HashMap<String, String> map);

  @POST("graphql/v1/15633193-df31-11e7-82b4-0242ac120002")
  Observable<UserListResponse> eventProfile(@Body GenericBody body);

  @POST("graphql/v1/9549a167-dfeb-11e7-82b4-0242ac120002")
  Observable<UserListResponse> discardEventProfil(@Body GenericBody body);

  @POST("graphql/v1/858d1f27-9d51-11e7-a9da-0242ac120005")
  Observable<UserListResponse> joinEvent(@Body JoinEventBody joinEventBody);

  @POST("graphql/v1/22434124-db69-11e7-82b4-0242ac120002")
  Observable<UserListResponse> applyEventProfil(@Body GenericBody body);

  /**
   * Sends a POST with an empty request body.
   */
  @POST("graphql/v1/1695bca4-e406-11e7-82b4-0242ac120002")
  Observable<UserListResponse> getMyProfil();

  @POST("graphql/v1/50bee8b6-b019-11e7-a9da-0242ac120005")
  Observable<UserListResponse> createUser(@Body UserBody userBody);

  @POST("graphql/v1/070f5c58-b019-11e7-a9da-0242ac120005")
  Observable<UserListResponse> updateUser(@Body UserBody userBody);

  @POST("media/upload")
  @Multipart
  Call<ResponseBody> uploadImageObsolete(
      @Part MultipartBody.Part image
  );

  /**
   * The leading slash resolves this path from the host root, so any path in the base URL is
   * dropped, unlike the relative paths above.
   */
  @POST("/send-email")
  @FormUrlEncoded
  Call<TokenResponse> sendPasswordEmail(@Field("username") String email);
}
