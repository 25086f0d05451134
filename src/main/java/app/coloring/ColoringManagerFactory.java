/*
 * Builds a ColoringManager for dependency injection. On each call, get pulls the context, config
 * repository and preferences manager from their providers and passes them to the constructor.
 * Every get therefore creates a new manager, which at once reads the theme and subscribes to the
 * config stream. newInstance offers the same construction without providers.
 */
package app.coloring;

import android.content.Context;

import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ColoringManagerFactory implements Factory<ColoringManager> {

    /**
     * The providers are not read until get, so looking up each dependency is deferred to every get
     * call.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public ColoringManagerFactory(Provider<Context> contextProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<PreferencesManager> preferencesManagerProvider) {
      this.contextProvider = contextProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static ColoringManagerFactory create(Provider<Context> contextProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ColoringManagerFactory(contextProvider, configRepositoryProvider, preferencesManagerProvider);
    }

    public static ColoringManager newInstance(Context context,ConfigRepository configRepository, PreferencesManager preferencesManager) {
        return new ColoringManager(context, configRepository, preferencesManager);
    }

    public ColoringManager get() {
        return ColoringManagerFactory.newInstance(contextProvider.get(),configRepositoryProvider.get(),preferencesManagerProvider.get());
    }
}
