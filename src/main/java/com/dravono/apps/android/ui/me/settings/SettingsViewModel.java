/*
 * Loads and changes the settings screen state. loadData publishes a fresh state, then on the IO
 * scheduler fetches the signed-in user to set the online-status switch and fetches the app config,
 * keeping it for the web settings button. setOnlineStatusVisible either rejects the change with
 * the offline message, resetting the switch, or sends a profile update that sets the hide-presence
 * preference. Errors from the user fetch or the update go through onError, which logs them and
 * puts a mapped message into the state. Callbacks reach the private handlers through static bridge
 * methods.
 */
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

import com.apollographql.apollo.api.Input;

import app.state.AppStateManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import timber.log.Timber;

public final class SettingsViewModel extends BaseViewModel<SettingsViewState> {
    private final ConfigRepository configRepository;
    private AppConfig appConfig;
    private final AppStateManager appStateManager;
    private final UserRepository userRepository;
    private final AccessRepository accessRepository;

    public SettingsViewModel(AppStateManager appStateManager, UserRepository userRepository, AccessRepository accessRepository, ConfigRepository configRepository) {
        Intrinsics.checkNotNullParameter(appStateManager, "appStateManager");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        this.appStateManager = appStateManager;
        this.userRepository = userRepository;
        this.accessRepository = accessRepository;
        this.configRepository = configRepository;
    }

    public final void loadData() {
        // Mask 7 makes errorMessage and backendLanguage null and onlineStatusShowing true, keeping
        // only the isLoggedIn() argument, so any earlier error is cleared before the reload.
        setState$default(this, new SettingsViewState(null, null, false, isLoggedIn(), 7, null), null, 2, null);
        Observable<SelfUser> me = accessRepository.getMe().subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(me, "accessRepository.getMe()\u2026.subscribeOn(ioScheduler)");
        // Routes errors to onError through handleError; the FunctionReferenceImpl arguments only
        // name that target for Kotlin reflection.
        final class ErrorReference extends FunctionReferenceImpl implements Function1 {
            ErrorReference(SettingsViewModel viewModel) {
                super(1, viewModel, SettingsViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                SettingsViewModel.handleError((SettingsViewModel) receiver, p1);
            }
        }
        final class SelfUserReference extends FunctionReferenceImpl implements Function1 {
            SelfUserReference(SettingsViewModel viewModel) {
                super(1, viewModel, SettingsViewModel.class, "onGetMe", "onGetMe(Lcom/dravono/apps/data/model/SelfUser;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                handle((SelfUser) o);
                return Unit.INSTANCE;
            }

            public final void handle(SelfUser p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                SettingsViewModel.handleSelfUser((SettingsViewModel) receiver, p1);
            }
        }
        // The user subscription is registered through addDisposable; completion is ignored, and
        // each emitted user updates the switch state.
        addDisposable(SubscribersKt.subscribeBy(me, new ErrorReference(this), () -> Unit.INSTANCE, new SelfUserReference(this)));
        // firstOrError takes only the first config and ends the request; an empty source ends in
        // an error instead, which LogConfigFetchError logs.
        Single<AppConfig> configRequest = configRepository.getAppConfig().firstOrError().subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(configRequest, "configRepository.getAppC\u2026.subscribeOn(ioScheduler)");
        final class AppConfigReference extends Lambda implements Function1 {
            AppConfigReference() {
                super(1);
            }

            public final void handle(AppConfig config) {
                SettingsViewModel.setAppConfig(SettingsViewModel.this, config);
            }

            @Override
            public Object invoke(Object o) {
                handle((AppConfig) o);
                return Unit.INSTANCE;
            }
        }
        // This subscription is not passed to addDisposable; its success stores the config that
        // getAppConfig returns.
        SubscribersKt.subscribeBy(configRequest, LogConfigFetchError.INSTANCE, new AppConfigReference());
    }

    public final void setOnlineStatusVisible(boolean isOnlineStatusVisible) {
        // The network check comes before any request is built, so no update is attempted while
        // offline.
        if (!appStateManager.isNetworkAvailable()) {
            String errorMessage = getErrorMapper().getOfflineMessage();
            // Mask 10 keeps the message, clears backendLanguage and sets isLoggedIn to true, while
            // onlineStatusShowing becomes the opposite of the request; e.g. turning the switch on
            // while offline renders it off again.
            setState$default(this, new SettingsViewState(errorMessage, null, !isOnlineStatusVisible, false, 10, null), null, 2, null);
        } else {
            // The preference stores hiding, the inverse of visibility: a visible value of true
            // sends hide false.
            Boolean hidePresenceStatus = !isOnlineStatusVisible;
            // Only the hide-presence field carries a value; every other field argument is null.
            Core_UserPreferencesInput preferences =
                    new Core_UserPreferencesInput(null, null, null, null, null,
                            null, null, null, null,
                            Input.optional(hidePresenceStatus),
                            511, null);
            // The preferences input is the only value set on this user update.
            Core_UserInput core_userUpdate =
                    new Core_UserInput(null, null, null, null, null,
                            null, null, null, null, null,
                            null, null, null, null, null, null, Input.optional(preferences), null, null, null, 983039,
                            null);
            Completable profileUpdate = userRepository.updateProfile(core_userUpdate).subscribeOn(getIoScheduler());
            Intrinsics.checkNotNullExpressionValue(profileUpdate, "userRepository.updatePro\u2026.subscribeOn(ioScheduler)");
            final class ErrorReference extends FunctionReferenceImpl implements Function1 {
                ErrorReference(SettingsViewModel viewModel) {
                    super(1, viewModel, SettingsViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
                }

                @Override
                public Object invoke(Object o) {
                    handle((Throwable) o);
                    return Unit.INSTANCE;
                }

                public final void handle(Throwable p1) {
                    Intrinsics.checkNotNullParameter(p1, "p1");
                    SettingsViewModel.handleError((SettingsViewModel) receiver, p1);
                }
            }
            // On completion LogOnlineStatusChange logs the chosen value; success leaves the state
            // unchanged, since the switch already shows the user's choice.
            SubscribersKt.subscribeBy(profileUpdate, new ErrorReference(this), new LogOnlineStatusChange(isOnlineStatusVisible));
        }
    }

    /**
     * Logs the throwable, then maps it to a message; mask 12 keeps onlineStatusShowing and
     * isLoggedIn from the current state while setting the message and a null backendLanguage.
     */
    private void onError(Throwable th) {
        Timber.e(th);
        String message = getErrorMapper().getErrorMessage(th);
        setState$default(this, SettingsViewState.copyWithDefaults(getCurrentState(), message, null, false, false, 12, null), null, 2, null);
    }

    /**
     * Mask 11 keeps errorMessage, backendLanguage and isLoggedIn and replaces only
     * onlineStatusShowing with the inverse of the user's hide flag, e.g. hidePresenceStatus true
     * shows the switch off.
     */
    private void onGetMe(SelfUser model) {
        UserModel user = UserModel.Companion.fromSelfUser(model);
        setState$default(this, SettingsViewState.copyWithDefaults(getCurrentState(), null, null, !user.getHidePresenceStatus(), false, 11, null), null, 2, null);
    }

    /**
     * Static bridges that let the local callback classes reach the private handlers and the
     * appConfig field.
     */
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
     * Null until the config request succeeds; it is read by the fragment's web settings button.
     */
    public final AppConfig getAppConfig() {
        return this.appConfig;
    }
}
