package common.app.modules.core.di;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;
import com.dravono.apps.data.SessionManager;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.network.ApiAddressInterceptor;
import common.app.modules.core.network.AuthInterceptor;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * The network clients of the core component. One OkHttpClient carries every API call (core and
 * chat GraphQL over HTTP and websocket, the REST calls of NetworkManager): it sends the requests to
 * the API stand-in when the system property {@link ApiAddressInterceptor#PROPERTY} names one, and
 * attaches the access token and reports a 401 as an expired session ({@link AuthInterceptor}).
 * The chat API's Apollo client is built by the chat repository from the same OkHttpClient and the
 * AppConfig2 chat URLs.
 */
@Module
public final class NetworkModule {

    @Provides
    @Singleton
    public static OkHttpClient provideOkHttpClient(SessionManager sessionManager) {
        // Interceptors run in the order added. The address is rewritten first, so AuthInterceptor
        // and the network see the final URL, and a 401 from the redirected server still ends the
        // session.
        return new OkHttpClient.Builder()
                .addInterceptor(new ApiAddressInterceptor())
                .addInterceptor(new AuthInterceptor(sessionManager))
                .build();
    }

    /**
     * The core API: GraphQL at the API address + "/graphql", subscriptions over its websocket. Its
     * date scalars are ISO-8601 strings, read by the default String adapter.
     */
    @Provides
    @Singleton
    @Named("core")
    public static ApolloClient provideCoreApolloClient(OkHttpClient okHttpClient, AppConfig2 config) {
        return ApolloClient.builder()
                .serverUrl(config.getApiUrl() + "/graphql")
                .okHttpClient(okHttpClient)
                .subscriptionTransportFactory(
                        new WebSocketSubscriptionTransport.Factory(config.getApiSubscriptionUrl(), okHttpClient))
                .build();
    }
}
