/*
 * The single Gson is built once per component, as @Singleton, with three type adapters registered.
 * A UserListResponse, TokenResponse or SubscriptionResponse is read by its own deserializer, and
 * every other type by Gson's reflective default.
 */
package common.app.modules.core.di;

import com.dravono.apps.legacy.deserializer.OauthInfoDeserializer;
import com.dravono.apps.legacy.deserializer.TokenDeserializer;
import com.dravono.apps.legacy.deserializer.UserDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.data.response.SubscriptionResponse;
import app.data.response.TokenResponse;
import app.data.response.UserListResponse;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app's Gson: the legacy REST answers (NetworkManager's Retrofit service) are read by their
 * own deserializers.
 */
@Module
public final class GsonModule {

    @Provides
    @Singleton
    public static Gson provideGson() {
        // registerTypeAdapter matches only the exact class, so a subclass of these response types
        // falls back to reflection.
        return new GsonBuilder()
                .registerTypeAdapter(UserListResponse.class, new UserDeserializer())
                .registerTypeAdapter(TokenResponse.class, new TokenDeserializer())
                .registerTypeAdapter(SubscriptionResponse.class, new OauthInfoDeserializer())
                .create();
    }
}
