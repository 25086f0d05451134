package com.dravono.apps.core.data.network;

import com.dravono.apps.core.data.model.general.LogoutBody;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The sign-in REST calls of the API. A token answer holds accessToken, refreshToken and expiresIn.
 */
public interface AuthRestApi {
    /**
     * Signs in with the key and secret of a magic link.
     */
    @FormUrlEncoded
    @POST("auth/secret")
    Single<JsonObject> loginWithSecret(@Field("key") String key, @Field("secret") String secret);

    /**
     * Ends the session of the refresh token.
     */
    @POST("auth/logout")
    Completable logOut(@Body LogoutBody body);
}
