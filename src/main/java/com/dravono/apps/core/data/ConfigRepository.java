package com.dravono.apps.core.data;

import com.dravono.apps.core.data.model.AppConfig;
import com.google.gson.Gson;
import com.jakewharton.rxrelay3.BehaviorRelay;

import common.app.modules.core.AppConfig2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The app's remote configuration, starting from the copy stored in the preferences.
 */
public class ConfigRepository {
    private final PreferencesManager preferencesManager;
    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private final AppConfig2 config;
    /**
     * The relay replays the latest config to each new subscriber and never errors.
     */
    private final BehaviorRelay<AppConfig> appConfigRelay = BehaviorRelay.create();

    @Inject
    public ConfigRepository(PreferencesManager preferencesManager, OkHttpClient okHttpClient, Gson gson, AppConfig2 config) {
        this.preferencesManager = preferencesManager;
        this.okHttpClient = okHttpClient;
        this.gson = gson;
        this.config = config;
        // A stored config is emitted at once. With none stored, subscribers wait until a refresh
        // succeeds.
        AppConfig stored = preferencesManager.getAppConfig();
        if (stored != null) {
            this.appConfigRelay.accept(stored);
        }
    }

    /**
     * The current config and each later one; nothing is emitted while no config is known.
     */
    public Observable<AppConfig> getAppConfig() {
        // Callers get a read-only view and cannot push configs.
        return this.appConfigRelay.hide();
    }

    /**
     * Loads the remote config (GET app-config of the API) in the background; the new config is
     * stored for the next start and emitted on the main thread. A failure keeps the known config.
     */
    public void refresh() {
        Single.fromCallable(() -> {
            // The path is appended as is, so an apiUrl ending in "/" gives "//app-config".
            Request request = new Request.Builder().url(this.config.getApiUrl() + "/app-config").build();
            // try-with-resources closes the response on every path, including the failing ones.
            try (Response response = this.okHttpClient.newCall(request).execute()) {
                // A non-2xx status fails the load, which is only logged.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("app-config: HTTP " + response.code());
                }
                return this.gson.fromJson(response.body().charStream(), AppConfig.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appConfig -> {
            // The config is stored before it is emitted, so the next start begins from it.
            this.preferencesManager.setAppConfig(appConfig);
            this.appConfigRelay.accept(appConfig);
        }, error -> Timber.e(error, "Could not refresh the app config"));
    }
}
