package common.app.modules.core.di;

import android.app.Application;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SimpleStorage;
import com.dravono.apps.data.SessionManager;
import com.google.gson.Gson;

import common.app.modules.core.AppConfig2;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

import okhttp3.OkHttpClient;

/**
 * The core of the app's object graph, built from the build's configuration and the application:
 * storage, session and the network clients. The app component depends on it.
 * Implemented by {@link AppComponentFactory}.
 */
@Singleton
@Component(modules = {NetworkModule.class, GsonModule.class})
public interface CoreComponent {
    // Only bindings exposed as methods here can be injected through the app component that depends
    // on this one.
    Application application();

    AppConfig2 config();

    Gson gson();

    OkHttpClient okHttpClient();

    // Consumers must ask for @Named("core"); no unqualified ApolloClient is bound in this
    // component.
    @Named("core")
    ApolloClient coreApolloClient();

    SessionManager sessionManager();

    PreferencesManager preferencesManager();

    SimpleStorage simpleStorage();

    @Component.Factory
    interface Factory {
        /**
         * Both instances are bound exactly as given and must not be null.
         */
        CoreComponent create(@BindsInstance AppConfig2 config, @BindsInstance Application application);
    }
}
