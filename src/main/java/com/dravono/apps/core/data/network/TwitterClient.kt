/*
 * Builds a Retrofit client for the Twitter REST API and searches tweets through it. Every request
 * goes through an OkHttp chain of the network logger, ApiAddressInterceptor and an auth
 * interceptor that sets the Authorization header on each call. The bearer token lives in
 * PreferencesManager, which both searchTweets and that interceptor read. searchTweets fetches and
 * stores a token on first use before searching, so later calls go straight to the search.
 */
package com.dravono.apps.core.data.network

import android.util.Base64
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.model.twitter.Tweets
import com.dravono.apps.core.data.model.twitter.TwitterTokenResponse
import common.app.modules.core.network.ApiAddressInterceptor
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.net.URLEncoder
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class TwitterClient (
    private val networkLogger: Interceptor,
    private val preferencesManager: PreferencesManager,
    private val ioScheduler: Scheduler
) {
    private val retrofitBuilder = Retrofit.Builder()

    private val twitterApi: TwitterApi
    private val baseUrl = "https://api.twitter.com/"

    private val consumerKey = "YOUR_TWITTER_CONSUMER_KEY"
    private val consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET"

    /**
     * Built in two stages: the inner builder adds the logger and address interceptor, and
     * build().newBuilder() carries both into the outer builder. The auth interceptor is added
     * last, so it runs after ApiAddressInterceptor among the application interceptors.
     */
    private val httpClient = with(
        with(OkHttpClient.Builder()) {
            addNetworkInterceptor(networkLogger)
            // the API stand-in, when the dravono.api.url property names one
            addInterceptor(ApiAddressInterceptor())
            build().newBuilder()
        }
    ) {
        // Uses the stored bearer token once obtained, otherwise the app's basic credentials
        addInterceptor(Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().headers(
                    Headers.Builder().run {
                        // The token is read on every request, so a token stored by searchTweets
                        // takes effect on the next call without rebuilding the client. Without
                        // one, key and secret are URL-encoded, joined by ':' and Base64-encoded
                        // without line breaks. For example, "k" and "s" give "Basic azpz".
                        // headers() replaces all of the request's own headers with these two.
                        val authHeader = preferencesManager.getTwitterAccessToken()
                            ?: "Basic " +
                                Base64.encodeToString(
                                    URLEncoder.encode(consumerKey, "UTF-8").plus(":").plus(
                                        (URLEncoder.encode(
                                            consumerSecret,
                                            "UTF-8"
                                        ))
                                    )
                                        .toByteArray(),
                                    Base64.NO_WRAP
                                )
                        add("Authorization", authHeader)
                        add("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                        build()
                    }
                ).build()
            )
        })
        build()
    }

    init {
        // LOWER_CASE_WITH_UNDERSCORES maps snake_case JSON keys to camelCase fields.
        val gson = GsonBuilder()
            .setDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        retrofitBuilder.run {
            baseUrl(baseUrl)
            client(httpClient)
            addConverterFactory(GsonConverterFactory.create(gson))
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        }

        twitterApi = retrofitBuilder.build().create(TwitterApi::class.java)
    }

    fun searchTweets(query: String, count: Int): Single<Tweets> {
        // With no stored token, a client_credentials grant runs first. The token is saved with its
        // "Bearer " prefix before getTweets is called, so the interceptor sends it on that search.
        return if (preferencesManager.getTwitterAccessToken() == null) {
            twitterApi.getAccessToken("client_credentials")
                .subscribeOn(ioScheduler)
                .flatMap { response: TwitterTokenResponse ->
                    preferencesManager.setTwitterAccessToken("Bearer " + response.getAccessToken())
                    twitterApi.getTweets(query, count)
                }
        } else {
            twitterApi.getTweets(query, count)
        }
    }
}
