package com.dravono.apps.android.ui.me.settings;

import com.dravono.apps.android.coreapi.type.Core_UserInput;
import com.dravono.apps.android.coreapi.type.Core_UserPreferencesInput;
import com.dravono.apps.android.ui.me.UserModel;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.data.model.SelfUser;

import g.a.a.i.i_2;

import g.n.a.a.b.AppStateManager;

import i.e.a.b.o_2;
import i.e.a.b.u;

import l.c0.c.l_2;
import l.c0.d.j_2;
import l.c0.d.k_2;
import l.w;

/**
 * Loads the online status and app config for the settings screen and saves changes to the online
 * status.
 */
public final class SettingsViewModel extends BaseViewModel<SettingsViewState> {
    private final ConfigRepository configRepository;
    private AppConfig appConfig;
    private final AppStateManager appStateManager;
    private final UserRepository userRepository;
    private final AccessRepository accessRepository;

    public SettingsViewModel(AppStateManager appStateManager, UserRepository userRepository, AccessRepository accessRepository, ConfigRepository configRepository) {
        k_2.h(appStateManager, "appStateManager");
        k_2.h(userRepository, "userRepository");
        k_2.h(accessRepository, "accessRepository");
        k_2.h(configRepository, "configRepository");
        this.appStateManager = appStateManager;
        this.userRepository = userRepository;
        this.accessRepository = accessRepository;
        this.configRepository = configRepository;
    }

    public final void loadData() {
        // Mask 7 resets the error and language to null and shows the online status as true until
        // the user is loaded; only the logged-in flag comes from the argument.
        setStateWithDefaults(this, new SettingsViewState(null, null, false, isLoggedIn(), 7, null), null, 2, null);
        // Fetches the current user on the io scheduler. Failures go to onError and success to
        // onGetMe.
        o_2<SelfUser> m0 = accessRepository.getMe().m0(getIoScheduler());
        k_2.g(m0, "accessRepository.getMe()\u2026.subscribeOn(ioScheduler)");
        final class ErrorReference extends j_2 implements l_2 {
            ErrorReference(SettingsViewModel viewModel) {
                super(1, viewModel, SettingsViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return w.a;
            }

            public final void handle(Throwable p1) {
                k_2.h(p1, "p1");
                SettingsViewModel.handleError((SettingsViewModel) receiver, p1);
            }
        }
        final class SelfUserReference extends j_2 implements l_2 {
            SelfUserReference(SettingsViewModel viewModel) {
                super(1, viewModel, SettingsViewModel.class, "onGetMe", "onGetMe(Lcom/dravono/apps/data/model/SelfUser;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                handle((SelfUser) o);
                return w.a;
            }

            public final void handle(SelfUser p1) {
                k_2.h(p1, "p1");
                SettingsViewModel.handleSelfUser((SettingsViewModel) receiver, p1);
            }
        }
        i.e.a.h.c.l(m0, new ErrorReference(this), null, new SelfUserReference(this), 2, null);
        // The config is only stored for the web settings button. A failure is only logged, so the
        // button stays inactive.
        u<AppConfig> C = configRepository.getAppConfig().C(getIoScheduler());
        k_2.g(C, "configRepository.getAppC\u2026.subscribeOn(ioScheduler)");
        final class AppConfigReference extends l.c0.d.l_2 implements l_2 {
            AppConfigReference() {
                super(1);
            }

            public final void handle(AppConfig config) {
                SettingsViewModel.setAppConfig(SettingsViewModel.this, config);
            }

            @Override
            public Object invoke(Object o) {
                handle((AppConfig) o);
                return w.a;
            }
        }
        i.e.a.h.c.h(C, LogConfigFetchError.INSTANCE, new AppConfigReference());
    }

    public final void setOnlineStatusVisible(boolean isOnlineStatusVisible) {
        // When offline, no request is sent. Mask 10 sets the offline message and stores the
        // opposite of the requested value, so the switch flips back; it also clears the language
        // and sets the logged-in flag to true.
        if (!appStateManager.isOnline()) {
            String errorMessage = getErrorMessageProvider().getOfflineMessage();
            setStateWithDefaults(this, new SettingsViewState(errorMessage, null, !isOnlineStatusVisible, false, 10, null), null, 2, null);
        } else {
            // The backend stores the opposite flag, so hiding the status means it is not visible.
            Boolean hidePresenceStatus = !isOnlineStatusVisible;
            // Only the presence field is set; the other fields are left null by the trailing mask
            // arguments.
            Core_UserPreferencesInput preferences =
                    new Core_UserPreferencesInput(null, null, null, null, null,
                            null, null, null, null,
                            i_2.c.c(hidePresenceStatus),
                            511, null);
            Core_UserInput core_userUpdate =
                    new Core_UserInput(null, null, null, null, null,
                            null, null, null, null, null,
                            null, null, null, null, null, null, i_2.c.c(preferences), null, null, null, 983039,
                            null);
            i.e.a.b.b A = userRepository.updateProfile(core_userUpdate).A(getIoScheduler());
            k_2.g(A, "userRepository.updatePro\u2026.subscribeOn(ioScheduler)");
            final class ErrorReference extends j_2 implements l_2 {
                ErrorReference(SettingsViewModel viewModel) {
                    super(1, viewModel, SettingsViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
                }

                @Override
                public Object invoke(Object o) {
                    handle((Throwable) o);
                    return w.a;
                }

                public final void handle(Throwable p1) {
                    k_2.h(p1, "p1");
                    SettingsViewModel.handleError((SettingsViewModel) receiver, p1);
                }
            }
            // On success only logs the change. On failure the switch is not reset here; the error
            // handler keeps the current online status.
            i.e.a.h.c.d(A, new ErrorReference(this), new LogOnlineStatusChange(isOnlineStatusVisible));
        }
    }

    /**
     * Logs the error and shows its message. Mask 12 keeps the online status and logged-in flag
     * from the state, while the language is set to null.
     */
    private void onError(Throwable th) {
        t.a.a.c(th);
        String message = getErrorMessageProvider().getMessage(th);
        setStateWithDefaults(this, SettingsViewState.copyWithDefaults(getState(), message, null, false, false, 12, null), null, 2, null);
    }

    /**
     * Mask 11 keeps the error, language and logged-in flag, and shows the status as the inverse of
     * the user's hide flag.
     */
    private void onGetMe(SelfUser model) {
        UserModel user = UserModel.companion.from(model);
        setStateWithDefaults(this, SettingsViewState.copyWithDefaults(getState(), null, null, !user.getHidePresenceStatus(), false, 11, null), null, 2, null);
    }

    public static final void handleError(SettingsViewModel settingsViewModel, Throwable throwable) {
        settingsViewModel.onError(throwable);
    }

    public static final void handleSelfUser(SettingsViewModel settingsViewModel, SelfUser selfUser) {
        settingsViewModel.onGetMe(selfUser);
    }

    public static final void setAppConfig(SettingsViewModel settingsViewModel, AppConfig appConfig) {
        settingsViewModel.appConfig = appConfig;
    }

    /**
     * Null until the config has loaded.
     */
    public final AppConfig getAppConfig() {
        return this.appConfig;
    }
}
