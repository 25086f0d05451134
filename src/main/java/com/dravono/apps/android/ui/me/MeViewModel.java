/*
 * Backs the Me screen. For a signed-in user, load starts three parallel fetches on the I/O
 * scheduler (own user, account settings, app config); their callbacks fold results into
 * MeViewState through setState, while a signed-out user gets a blank state. Results also land in
 * plain fields that the getters and later calls read, so loadProfile does nothing until the user
 * fetch has set userId. The team and event flags are static, shared by every instance, and onStart
 * seeds the state from them. updateLanguage writes a language choice to the server, and
 * persistLanguage stores it locally.
 */
package com.dravono.apps.android.ui.me;

import android.content.Context;
import android.net.Uri;

import com.dravono.apps.android.coreapi.SettingsQuery;
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum;
import com.dravono.apps.android.coreapi.type.Core_UserInput;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.me.language.SupportedLanguage;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.core.ui.base.BaseView;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.data.model.SelfUser;

import app.state.AppStateManager;
import app.util.AppUtils;

import com.apollographql.apollo.api.Input;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class MeViewModel extends BaseViewModel<MeViewState> implements BaseView {
    /**
     * Static, so both flags outlive this view model and seed the next one's state in onStart
     * before settings reload; they are written only in onMySettingsFetched.
     */
    private static boolean hasEvents;
    private static boolean hasTeams;
    /**
     * Null until loadAppConfig's single emits.
     */
    private AppConfig appConfig;
    private final AccessRepository accessRepository;
    private final AppStateManager appStateManager;
    private final ConfigRepository configRepository;
    private final Context context;
    private ProfileMask profile;
    private final PreferencesManager preferencesManager;
    private SupportedLanguage selectedLanguage;
    /**
     * Starts as the plain support URL and is replaced by a prefilled one once the user is fetched.
     */
    private String supportUrl;
    /**
     * Set by onMeFetched; loadProfile does nothing while it is null.
     */
    private String userId;
    private final UserRepository userRepository;
    private final UtilityRepository utilityRepository;

    public MeViewModel(Context context, UserRepository userRepository, ConfigRepository configRepository, AccessRepository accessRepository, PreferencesManager preferencesManager, AppStateManager appStateManager, UtilityRepository utilityRepository) {
        this.context = context;
        this.userRepository = userRepository;
        this.configRepository = configRepository;
        this.accessRepository = accessRepository;
        this.preferencesManager = preferencesManager;
        this.appStateManager = appStateManager;
        this.utilityRepository = utilityRepository;
        // Gives getSupportUrl a value before the user has loaded.
        this.supportUrl = this.context.getString(R.string.url_support);
    }

    private final void loadAppConfig() {
        // firstOrError takes the first config from the stream, or errors if the stream ends empty;
        // the error goes to AppConfigErrorHandler.
        Single<AppConfig> appConfigSingle = this.configRepository.getAppConfig().firstOrError().subscribeOn(getIoScheduler());
        SubscribersKt.subscribeBy(appConfigSingle, AppConfigErrorHandler.INSTANCE, config -> {
            this.appConfig = config;
            return Unit.INSTANCE;
        });
    }

    private final SupportedLanguage matchLanguage(Core_LanguageEnum language) {
        for (SupportedLanguage appLanguage : SupportedLanguage.values()) {
            // Matching is by text: each constant's toString against the server's raw value. The
            // first equal text wins, and if none matches the method returns null.
            if (Intrinsics.areEqual(appLanguage.toString(), language != null ? language.getRawValue() : null)) {
                return appLanguage;
            }
        }
        return null;
    }

    private final void loadSettings() {
        Observable<SettingsQuery.Data> settingsSingle = this.userRepository.getMyAccountSettings().subscribeOn(getIoScheduler());
        // On completion the selected language is pushed to the view state.
        addDisposable(SubscribersKt.subscribeBy(settingsSingle, AccountSettingsErrorHandler.INSTANCE, () -> {
            // onMySettingsFetched's copy passes a null language, so this completion step, which
            // runs after the last settings item, writes selectedLanguage back. Mask 95 (binary
            // 1011111) leaves only the sixth argument, the language, taken from this call.
            setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, null, this.selectedLanguage, false, 95, null), null, 2, null);
            return Unit.INSTANCE;
        }, settings -> {
            onMySettingsFetched(settings);
            return Unit.INSTANCE;
        }));
    }

    private final void onError(Throwable throwable) {
        Timber.e(throwable);
        // Mask 79 (binary 1001111) takes the fifth and sixth arguments from this call: the mapped
        // error text and a null language.
        String error = getErrorMapper().getErrorMessage(throwable);
        setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, error, null, false, 79, null), null, 2, null);
    }

    private final void onMeFetched(SelfUser user) {
        // userId comes from the mapped model, not the raw user.
        UserModel model = UserModel.Companion.fromSelfUser(user);
        this.userId = model.getUserId();
        String url;
        // Support URL prefilled with the user's contact details, plain URL if that fails.
        try {
            String supportBase = this.context.getString(R.string.url_support);
            Uri uri = Uri.parse(supportBase);
            // Uri.Builder encodes each appended value and adds it after any query the base already
            // holds.
            url = uri.buildUpon().appendQueryParameter("email", user.getPrimaryEmail()).appendQueryParameter("firstname", user.getFirstName()).appendQueryParameter("lastname", user.getLastName()).build().toString();
        } catch (Exception e) {
            // Any exception while building falls back to the plain support URL, so supportUrl is
            // always reassigned.
            url = this.context.getString(R.string.url_support);
        }
        this.supportUrl = url;
        // Replaces the whole state, keeping the role flags and language already fetched with the
        // settings, so the error is reset whenever the user arrives.
        setState$default(this, new MeViewState(model, isLoggedIn(), hasEvents, hasTeams, null, this.selectedLanguage, false, 80, null), null, 2, null);
    }

    private final void onMySettingsFetched(SettingsQuery.Data settings) {
        SettingsQuery.Language language = settings.getLanguage();
        SettingsQuery.User user;
        SettingsQuery.AsCore_SelfUser asCore_SelfUser;
        Core_LanguageEnum userLanguage;
        // Walks language, then user, then the self-user view; a null at any step leaves
        // userLanguage null, which matchLanguage maps to no selection.
        if (language != null && (user = language.getUser()) != null
                && (asCore_SelfUser = user.getAsCore_SelfUser()) != null) {
            userLanguage = asCore_SelfUser.getLanguage();
        } else {
            userLanguage = null;
        }
        this.selectedLanguage = matchLanguage(userLanguage);
        // True for any non-empty team list.
        hasTeams = !settings.getTeams().isEmpty();
        // Reset before the checks, so a missing events block or node list counts as no events.
        hasEvents = false;
        SettingsQuery.Events events = settings.getEvents();
        if (events != null) {
            Collection nodes = events.getNodes();
            if (nodes != null) {
                hasEvents = !nodes.isEmpty();
            }
        }
        // Mask 83 (binary 1010011) takes the third, fourth and sixth arguments from this call:
        // both flags and a null language, which loadSettings' completion step then restores.
        setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, hasEvents, hasTeams, null, null, false, 83, null), null, 2, null);
    }

    private final void onProfileFetchError(Throwable throwable) {
        Timber.e(throwable, "Error finding my profile!");
        String error = getErrorMapper().getErrorMessage(throwable);
        // Same state change as onError, mask 79, logged with a fixed message.
        setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, error, null, false, 79, null), null, 2, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Seeds the state before any fetch, with no user, the login status and the static flags
        // from the last settings load; mask 112 leaves error, language and the final flag at their
        // defaults.
        setState$default(this, new MeViewState(null, isLoggedIn(), hasEvents, hasTeams, null, null, false, 112, null), null, 2, null);
    }

    @Override
    public void load() {
        // Drops earlier subscriptions first, so a repeated load does not leave two user or
        // settings streams feeding the state.
        clearDisposables();
        if (isLoggedIn()) {
            Observable<SelfUser> userSingle = this.accessRepository.getMe().subscribeOn(getIoScheduler());
            addDisposable(SubscribersKt.subscribeBy(userSingle, throwable -> {
                onProfileFetchError(throwable);
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE, user -> {
                onMeFetched(user);
                return Unit.INSTANCE;
            }));
            // Callbacks of the three fetches can arrive in any order; onMeFetched rebuilds the
            // state from the static flags and selectedLanguage, so settings that arrived first are
            // kept.
            loadSettings();
            loadAppConfig();
            return;
        }
        // Signed out: mask 124 (binary 1111100) takes only the first two arguments, a null user
        // and false for login, and leaves the rest at their defaults.
        setState$default(this, new MeViewState(null, false, false, false, null, null, false, 124, null), null, 2, null);
    }

    public final AppConfig getAppConfig() {
        return this.appConfig;
    }

    /**
     * My swapcode (the scan item) is there for a signed-in user.
     */
    public final boolean isScanAvailable() {
        return isLoggedIn();
    }

    public final String getSelectedEventId() {
        return this.preferencesManager.getSelectedEventId();
    }

    public final String getSupportUrl() {
        return this.supportUrl;
    }

    public final void loadProfile() {
        if (!this.appStateManager.isLoggedIn()) {
            // Signed out: only the error changes, to the network message; mask 111 (binary
            // 1101111) leaves just the fifth argument taken from this call.
            setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, getErrorMapper().getNetworkErrorMessage(), null, false, 111, null), null, 2, null);
            return;
        }
        String userId = this.userId;
        // userId stays null until onMeFetched runs, so an earlier call does nothing.
        if (userId != null) {
            SubscribersKt.subscribeBy(this.userRepository.getUser(userId).subscribeOn(getIoScheduler()),
                    throwable -> {
                        onError(throwable);
                        return Unit.INSTANCE;
                    }, () -> Unit.INSTANCE, data -> {
                        // Only the field is set, not the view state; getProfile returns null until
                        // this runs.
                        this.profile = ProfileMask.Companion.from(data);
                        return Unit.INSTANCE;
                    });
        }
    }

    public final ProfileMask getProfile() {
        return this.profile;
    }

    public final void logOut() {
        // AppUtils.logout runs only after the repository logout completes; on failure it is
        // skipped and LogoutErrorHandler logs the error instead.
        Completable logout = this.accessRepository.logOut().subscribeOn(getIoScheduler()).doOnComplete(new io.reactivex.rxjava3.functions.Action() {
            @Override
            public final void run() {
                AppUtils.logout(context);
            }
        });
        SubscribersKt.subscribeBy(logout, LogoutErrorHandler.INSTANCE, LogoutSuccessHandler.INSTANCE);
    }

    public final void persistLanguage(SupportedLanguage language) {
        if (language != null) {
            UtilityRepository utilityRepository = this.utilityRepository;
            // Joins code and country with an underscore, for example code en with country GB gives
            // en_GB.
            String path = new StringBuilder().append(language.getLanguageCode()).append("_").append(language.getLanguageCountry()).toString();
            // Mask 2 leaves saveLanguage's second argument at its default.
            UtilityRepository.saveLanguage$default(utilityRepository, path, null, 2, null);
        }
    }

    public final void updateLanguage(SupportedLanguage language) {
        if (language != null) {
            // Converts the constant's text to the server enum, the reverse of the text comparison
            // in matchLanguage.
            Core_LanguageEnum languageEnum = Core_LanguageEnum.Companion.safeValueOf(language.toString());
            Input<Core_LanguageEnum> languageInput = Input.optional(languageEnum);
            // Only the language field is filled: mask 917503 is binary 11011111111111111111, every
            // bit but bit 17, the eighteenth argument where languageInput sits.
            Core_UserInput userInput = new Core_UserInput(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, languageInput, null, null, 917503, null);
            if (this.appStateManager.isLoggedIn()) {
                Completable updateCompletable = this.userRepository.updateProfile(userInput).subscribeOn(getIoScheduler());
                SubscribersKt.subscribeBy(updateCompletable, throwable -> {
                    onError(throwable);
                    return Unit.INSTANCE;
                }, () -> {
                    // The view state shows the new language only after the server accepts it; mask
                    // 95 replaces just the language.
                    setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, null, language, false, 95, null), null, 2, null);
                    return Unit.INSTANCE;
                });
                return;
            }
            // Signed out: no server call is made, and mask 79 sets the network error and a null
            // language.
            setState$default(this, MeViewState.copy$default(getCurrentState(), null, false, false, false, getErrorMapper().getNetworkErrorMessage(), null, false, 79, null), null, 2, null);
        }
    }
}
