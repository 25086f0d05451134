package com.dravono.apps.core.data;

import com.dravono.apps.core.data.model.AppConfig;
import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

/**
 * The app's remote configuration, starting from the copy stored in the preferences.
 */
public class ConfigRepository {
    private final PreferencesManager preferencesManager;
    private final BehaviorRelay<AppConfig> appConfigRelay = BehaviorRelay.create();

    @Inject
    public ConfigRepository(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
        AppConfig stored = preferencesManager.getAppConfig();
        if (stored != null) {
            this.appConfigRelay.accept(stored);
        }
    }

    /**
     * The current config and each later one; nothing is emitted while no config is known.
     */
    public Observable<AppConfig> getAppConfig() {
        return this.appConfigRelay.hide();
    }
}
