package com.dravono.apps.android.ui.me;

import android.content.Context;
import android.net.Uri;

import com.dravono.apps.android.coreapi.SettingsQuery;
import com.dravono.apps.android.coreapi.UserQuery;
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

import common.platform.app.core.state.AppStateManager;
import app.util.AppUtils;

import g.a.a.i.i_2;

import i.e.a.b.o_2;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Me screen view model; loads the user, settings and app config, and handles language changes and
 * logout.
 */
public final class MePresenter extends BaseViewModel<MeViewState> implements BaseView {
    /**
     * Static, so the last known events and teams flags outlive this instance and seed the state in
     * onStart.
     */
    private static boolean hasEvents;
    private static boolean hasTeams;
    private AppConfig appConfig;
    private final AccessRepository accessRepository;
    private final AppStateManager appStateManager;
    private final ConfigRepository configRepository;
    private final Context context;
    private ProfileMask profile;
    private final PreferencesManager preferencesManager;
    private SupportedLanguage selectedLanguage;
    private String supportUrl;
    private String userId;
    private final UserRepository userRepository;
    private final UtilityRepository utilityRepository;

    public MePresenter(Context context, UserRepository userRepository, ConfigRepository configRepository, AccessRepository accessRepository, PreferencesManager preferencesManager, AppStateManager appStateManager, UtilityRepository utilityRepository) {
        this.context = context;
        this.userRepository = userRepository;
        this.configRepository = configRepository;
        this.accessRepository = accessRepository;
        this.preferencesManager = preferencesManager;
        this.appStateManager = appStateManager;
        this.utilityRepository = utilityRepository;
        // Plain support URL until the user is fetched and a prefilled one replaces it.
        this.supportUrl = this.context.getString(R.string.url_support);
    }

    private final void loadAppConfig() {
        i.e.a.b.u<AppConfig> appConfigSingle = this.configRepository.getAppConfig().C(getIoScheduler());
        // Not added to the disposables, so clearDisposables in load does not cancel it; errors are
        // only logged.
        i.e.a.h.c.h(appConfigSingle, AppConfigErrorHandler.INSTANCE, config -> {
            this.appConfig = config;
            return Unit.INSTANCE;
        });
    }

    private final SupportedLanguage matchLanguage(Core_LanguageEnum language) {
        for (SupportedLanguage appLanguage : SupportedLanguage.values()) {
            // Matches on the enum name against the server raw value; a null language never matches
            // and yields null.
            if (Intrinsics.areEqual(appLanguage.toString(), language != null ? language.getRawValue() : null)) {
                return appLanguage;
            }
        }
        return null;
    }

    private final void loadSettings() {
        o_2<SettingsQuery.Data> settingsSingle = this.userRepository.getMyAccountSettings().m0(getIoScheduler());
        // On completion the selected language is pushed to the view state.
        addDisposable(i.e.a.h.c.g(settingsSingle, AccountSettingsErrorHandler.INSTANCE, () -> {
            // Runs on completion, after onMySettingsFetched has set selectedLanguage, so the
            // language shown is the fetched one.
            setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, null, this.selectedLanguage, false, 95, null), null, 2, null);
            return Unit.INSTANCE;
        }, settings -> {
            onMySettingsFetched(settings);
            return Unit.INSTANCE;
        }));
    }

    private final void onError(Throwable throwable) {
        t.a.a.c(throwable);
        String error = getErrorHelper().getMessage(throwable);
        setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, error, null, false, 79, null), null, 2, null);
    }

    private final void onMeFetched(SelfUser user) {
        UserModel model = UserModel.companion.from(user);
        this.userId = model.getUserId();
        String url;
        // Support URL prefilled with the user's contact details, plain URL if that fails.
        try {
            String supportBase = this.context.getString(R.string.url_support);
            Uri uri = Uri.parse(supportBase);
            url = uri.buildUpon().appendQueryParameter("email", user.getPrimaryEmail()).appendQueryParameter("firstname", user.getFirstName()).appendQueryParameter("lastname", user.getLastName()).build().toString();
        } catch (Exception e) {
            url = this.context.getString(R.string.url_support);
        }
        this.supportUrl = url;
        // Replaces the whole state instead of copying, so error and language are reset whenever
        // the user arrives.
        setState$default(this, new MeViewState(model, isLoggedIn(), false, false, null, null, false, 92, null), null, 2, null);
    }

    private final void onMySettingsFetched(SettingsQuery.Data settings) {
        SettingsQuery.Language language = settings.getLanguage();
        SettingsQuery.User user;
        SettingsQuery.AsCore_SelfUser asCore_SelfUser;
        Core_LanguageEnum userLanguage;
        // Any missing link in the language, user, self-user chain leaves the language null.
        if (language != null && (user = language.getUser()) != null
                && (asCore_SelfUser = user.getAsCore_SelfUser()) != null) {
            userLanguage = asCore_SelfUser.getLanguage();
        } else {
            userLanguage = null;
        }
        this.selectedLanguage = matchLanguage(userLanguage);
        hasTeams = !settings.getTeams().isEmpty();
        // Reset first so that missing events or nodes count as no events rather than keeping an
        // old value.
        hasEvents = false;
        SettingsQuery.Events events = settings.getEvents();
        if (events != null) {
            Collection nodes = events.getNodes();
            if (nodes != null) {
                hasEvents = !nodes.isEmpty();
            }
        }
        setState$default(this, MeViewState.copy$default(getState(), null, false, hasEvents, hasTeams, null, null, false, 83, null), null, 2, null);
    }

    private final void onProfileFetchError(Throwable throwable) {
        t.a.a.d(throwable, "Error finding my profile!");
        String error = getErrorHelper().getMessage(throwable);
        setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, error, null, false, 79, null), null, 2, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No user yet; the flags come from the static cache so the menu does not flicker before
        // settings load.
        setState$default(this, new MeViewState(null, isLoggedIn(), hasEvents, hasTeams, null, null, false, 112, null), null, 2, null);
    }

    @Override
    public void load() {
        // Cancels earlier subscriptions so that repeated loads do not deliver results twice.
        clearDisposables();
        if (isLoggedIn()) {
            o_2<SelfUser> userSingle = this.accessRepository.getMe().m0(getIoScheduler());
            addDisposable(i.e.a.h.c.l(userSingle, throwable -> {
                onProfileFetchError(throwable);
                return Unit.INSTANCE;
            }, null, user -> {
                onMeFetched(user);
                return Unit.INSTANCE;
            }, 2, null));
            loadSettings();
            loadAppConfig();
            return;
        }
        // Logged-out state with every feature flag off.
        setState$default(this, new MeViewState(null, false, false, false, null, null, false, 124, null), null, 2, null);
    }

    public final AppConfig getAppConfig() {
        return this.appConfig;
    }

    public final String getSelectedEventId() {
        return this.preferencesManager.getSelectedEventId();
    }

    public final String getSupportUrl() {
        return this.supportUrl;
    }

    public final void loadProfile() {
        if (!this.appStateManager.isLoggedIn()) {
            // When logged out, the network error message is shown instead of fetching.
            setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, getErrorHelper().getNetworkErrorMessage(), null, false, 111, null), null, 2, null);
            return;
        }
        String userId = this.userId;
        // Does nothing until onMeFetched has set userId. The subscription is not tracked, and the
        // result goes only into the profile field without a state update.
        if (userId != null) {
            o_2<UserQuery.Data> profileSingle = this.userRepository.getUser(userId).m0(getIoScheduler());
            i.e.a.h.c.l(profileSingle, throwable -> {
                onError(throwable);
                return Unit.INSTANCE;
            }, null, data -> {
                this.profile = ProfileMask.Companion.from(data);
                return Unit.INSTANCE;
            }, 2, null);
        }
    }

    public final ProfileMask getProfile() {
        return this.profile;
    }

    public final void logOut() {
        i.e.a.b.b logout = this.accessRepository.logOut().A(getIoScheduler()).l(new i.e.a.f.a() {
            @Override
            public final void run() {
                // Local logout runs only after the remote logout completes successfully.
                AppUtils.logout(context);
            }
        });
        i.e.a.h.c.d(logout, LogoutErrorHandler.INSTANCE, LogoutSuccessHandler.INSTANCE);
    }

    public final void persistLanguage(SupportedLanguage language) {
        if (language != null) {
            UtilityRepository utilityRepository = this.utilityRepository;
            // Stored as code_country, for example "en" and "US" give "en_US".
            String path = new StringBuilder().append(language.getLanguageCode()).append("_").append(language.getLanguageCountry()).toString();
            UtilityRepository.saveLanguage$default(utilityRepository, path, null, 2, null);
        }
    }

    public final void updateLanguage(SupportedLanguage language) {
        if (language != null) {
            Core_LanguageEnum languageEnum = Core_LanguageEnum.Companion.safeValueOf(language.toString());
            i_2 languageInput = i_2.c.c(languageEnum);
            // Only the language field is set; the trailing number is the default-argument mask
            // that leaves the other fields at their defaults.
            Core_UserInput userInput = new Core_UserInput(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, languageInput, null, null, 917503, null);
            // The locale conversion above happens even when logged out; only the remote update
            // needs a session.
            if (this.appStateManager.isLoggedIn()) {
                i.e.a.b.b updateCompletable = this.userRepository.updateProfile(userInput).A(getIoScheduler());
                i.e.a.h.c.d(updateCompletable, throwable -> {
                    onError(throwable);
                    return Unit.INSTANCE;
                }, () -> {
                    setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, null, language, false, 95, null), null, 2, null);
                    return Unit.INSTANCE;
                });
                return;
            }
            setState$default(this, MeViewState.copy$default(getState(), null, false, false, false, getErrorHelper().getNetworkErrorMessage(), null, false, 79, null), null, 2, null);
        }
    }
}
