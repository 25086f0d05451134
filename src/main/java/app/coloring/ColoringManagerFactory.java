package app.coloring;

import android.content.Context;

import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;

import h.c.e_2;

/**
 * Builds a new ColoringManager on every get call, with no caching of its own.
 */
public final class ColoringManagerFactory implements e_2<ColoringManager> {

    private final j.a.a<Context> contextProvider;
    private final j.a.a<ConfigRepository> configRepositoryProvider;
    private final j.a.a<PreferencesManager> preferencesManagerProvider;

    public ColoringManagerFactory(j.a.a<Context> contextProvider, j.a.a<ConfigRepository> configRepositoryProvider, j.a.a<PreferencesManager> preferencesManagerProvider) {
      this.contextProvider = contextProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static ColoringManagerFactory create(j.a.a<Context> contextProvider, j.a.a<ConfigRepository> configRepositoryProvider, j.a.a<PreferencesManager> preferencesManagerProvider) {
        return new ColoringManagerFactory(contextProvider, configRepositoryProvider, preferencesManagerProvider);
    }

    /**
     * Lets the manager be built directly, without going through providers.
     */
    public static ColoringManager newInstance(Context context,ConfigRepository configRepository, PreferencesManager preferencesManager) {
        return new ColoringManager(context, configRepository, preferencesManager);
    }

    public ColoringManager get() {
        // The three providers are read at each call, in constructor order.
        return ColoringManagerFactory.newInstance(contextProvider.get(),configRepositoryProvider.get(),preferencesManagerProvider.get());
    }
}
