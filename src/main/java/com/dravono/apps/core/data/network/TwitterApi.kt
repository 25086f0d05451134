package com.dravono.apps.core.data.network

import com.dravono.apps.core.data.model.twitter.Tweets
import com.dravono.apps.core.data.model.twitter.TwitterTokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Twitter's API as TwitterClient uses it: an app-only bearer token, then the standard search.
 */
interface TwitterApi {
    /**
     * The body is form-encoded, as the OAuth 2 token endpoint expects. The grant type names the
     * flow being asked for.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun getAccessToken(@Field("grant_type") grantType: String): Single<TwitterTokenResponse>

    /**
     * With encoded = true, Retrofit sends q exactly as given, so the caller must URL-encode it
     * first.
     */
    @GET("1.1/search/tweets.json")
    fun getTweets(@Query("q", encoded = true) query: String, @Query("count") count: Int): Single<Tweets>
}
