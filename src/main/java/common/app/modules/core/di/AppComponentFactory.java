/*
 * CoreComponent is implemented by hand here: config and application are stored as given, and every
 * other binding sits behind DoubleCheck.provider, so its first get() builds it and later calls
 * return that same instance. Nothing is built in the constructor, because each lambda runs only on
 * its first get(). The providers chain: Gson feeds the session, preferences and storage objects,
 * the session manager feeds the OkHttpClient, and the OkHttpClient with config feeds the core
 * Apollo client. A first call to coreApolloClient() therefore builds Gson, then SessionManager,
 * then OkHttpClient, then the ApolloClient.
 */
package common.app.modules.core.di;

import android.app.Application;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SimpleStorage;
import com.dravono.apps.data.SessionManager;
import com.google.gson.Gson;

import common.app.modules.core.AppConfig2;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The core component (Dagger's DaggerCoreComponent, written out): every binding is a singleton of
 * the component, created on first use.
 */
public final class AppComponentFactory implements CoreComponent {
    private final AppConfig2 config;
    private final Application application;
    private final Provider<Gson> gsonProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<SimpleStorage> simpleStorageProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ApolloClient> coreApolloClientProvider;

    /**
     * Each lambda reads provider fields assigned on earlier lines, so the assignments follow the
     * dependency order.
     */
    private AppComponentFactory(AppConfig2 config, Application application) {
        this.config = config;
        this.application = application;
        this.gsonProvider = DoubleCheck.provider(GsonModule::provideGson);
        this.sessionManagerProvider = DoubleCheck.provider(() -> new SessionManager(application, gsonProvider.get()));
        this.preferencesManagerProvider = DoubleCheck.provider(() -> new PreferencesManager(application, gsonProvider.get()));
        this.simpleStorageProvider = DoubleCheck.provider(() -> new SimpleStorage(application, gsonProvider.get()));
        // Getting the OkHttpClient also builds the SessionManager, and with it Gson, because the
        // client's interceptors take the session manager.
        this.okHttpClientProvider = DoubleCheck.provider(() -> NetworkModule.provideOkHttpClient(sessionManagerProvider.get()));
        // The client's URLs come from the config passed to create, so a component never sees a
        // different configuration.
        this.coreApolloClientProvider = DoubleCheck.provider(() -> NetworkModule.provideCoreApolloClient(okHttpClientProvider.get(), config));
    }

    /**
     * Each call returns a new Factory; every component it creates has its own set of lazily built
     * singletons.
     */
    public static CoreComponent.Factory factory() {
        return new Factory();
    }

    @Override
    public Application application() {
        return this.application;
    }

    @Override
    public AppConfig2 config() {
        return this.config;
    }

    @Override
    public Gson gson() {
        return this.gsonProvider.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
        return this.okHttpClientProvider.get();
    }

    @Override
    public ApolloClient coreApolloClient() {
        return this.coreApolloClientProvider.get();
    }

    @Override
    public SessionManager sessionManager() {
        return this.sessionManagerProvider.get();
    }

    @Override
    public PreferencesManager preferencesManager() {
        return this.preferencesManagerProvider.get();
    }

    @Override
    public SimpleStorage simpleStorage() {
        return this.simpleStorageProvider.get();
    }

    private static final class Factory implements CoreComponent.Factory {
        @Override
        public CoreComponent create(AppConfig2 config, Application application) {
            // Both checks throw NullPointerException before any component exists, so a null never
            // reaches the providers.
            Preconditions.checkNotNull(config);
            Preconditions.checkNotNull(application);
            return new AppComponentFactory(config, application);
        }
    }
}
