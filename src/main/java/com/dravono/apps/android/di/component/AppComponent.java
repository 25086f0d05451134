package com.dravono.apps.android.di.component;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.store.ModelStore;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.coloring.AppColoring;
import common.app.modules.core.di.CoreComponent;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's object graph on top of the core component: injects the application and, through the
 * application's DispatchingAndroidInjector, every screen. Implemented by {@link AppComponentBuilder}.
 */
@Singleton
@Component(dependencies = CoreComponent.class)
public interface AppComponent {
    /**
     * This sets the application's fields, including the activity injector, so it must run before
     * any screen is injected.
     */
    void inject(DravonoApp app);

    ModelStore modelStore();

    DateFormatter dateFormatter();

    UtilityRepository utilityRepository();

    AccessRepository accessRepository();

    /**
     * The provider reads the colouring anew on each call, so a colouring change is seen without
     * re-fetching the provider.
     */
    AppColoringProvider appColoringProvider();

    /**
     * The app colouring in force.
     */
    interface AppColoringProvider {
        AppColoring appColoring();
    }

    @Component.Factory
    interface Factory {
        /**
         * The core component supplies the application, config, HTTP client, Gson, Apollo client,
         * session and preferences.
         */
        AppComponent create(CoreComponent coreComponent);
    }
}
