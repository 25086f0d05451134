package com.dravono.apps.legacy.manager.network;

import com.dravono.apps.legacy.bo.graphql.body.GenericBody;
import com.dravono.apps.legacy.bo.graphql.body.JoinEventBody;
import com.dravono.apps.legacy.bo.graphql.body.UserBody;

import app.data.response.TokenResponse;
import app.data.response.UserListResponse;

import java.util.HashMap;

import n.b0;
import n.h0;

import s.b0.e_2;
import s.b0.l_2;
import s.b0.o_2;
import s.b0.q_2;
import s.b0.y;

/**
 * Paths are relative to the base URL set in NetworkManager; each GraphQL route is addressed by its
 * fixed identifier, so the same string must match the server's route.
 */
public interface NetworkService {

  /**
   * No fixed path: the full target URL is passed per call through the url argument.
   */
  @o_2
  i.e.a.b.o_2<String> logOut(@y String url, @s.b0.a HashMap<String, String> map);

  @o_2("graphql/v1/15633193-df31-11e7-82b4-0242ac120002")
  i.e.a.b.o_2<UserListResponse> eventProfile(@s.b0.a GenericBody body);

  @o_2("graphql/v1/9549a167-dfeb-11e7-82b4-0242ac120002")
  i.e.a.b.o_2<UserListResponse> discardEventProfil(@s.b0.a GenericBody body);

  @o_2("graphql/v1/858d1f27-9d51-11e7-a9da-0242ac120005")
  i.e.a.b.o_2<UserListResponse> joinEvent(@s.b0.a JoinEventBody joinEventBody);

  @o_2("graphql/v1/22434124-db69-11e7-82b4-0242ac120002")
  i.e.a.b.o_2<UserListResponse> applyEventProfil(@s.b0.a GenericBody body);

  @o_2("graphql/v1/1695bca4-e406-11e7-82b4-0242ac120002")
  i.e.a.b.o_2<UserListResponse> getMyProfil();

  @o_2("graphql/v1/50bee8b6-b019-11e7-a9da-0242ac120005")
  i.e.a.b.o_2<UserListResponse> createUser(@s.b0.a UserBody userBody);

  @o_2("graphql/v1/070f5c58-b019-11e7-a9da-0242ac120005")
  i.e.a.b.o_2<UserListResponse> updateUser(@s.b0.a UserBody userBody);

  /**
   * Multipart upload; the single part is passed as given, with no wrapping here.
   */
  @o_2("media/upload")
  @l_2
  s.d<h0> uploadImageObsolete(
      @q_2 b0.c image
  );

  /**
   * The leading slash resolves against the host root and ignores any path segment in the base URL.
   * The body is form-encoded, with the email sent as the "username" field.
   */
  @o_2("/send-email")
  @e_2
  s.d<TokenResponse> sendPasswordEmail(@s.b0.c("username") String email);
}
