/*
 * Drives the profile tab from the view model's MeViewState. render draws the user header, the role
 * buttons and the logged-in or logged-out controls, and compares the backend language with the
 * stored app language. onViewCreated wires every button to navigation, web links, dialogs or
 * intents, and subscribes to the masked-person stream. The masks from that stream decide whether a
 * profile tap opens the masked-profile screen or the people carousel. Views come through
 * findViewCached, whose map is emptied in onDestroyView so a new view hierarchy never gets stale
 * views. The view model is asked to load on attach and again on every resume.
 */
package com.dravono.apps.android.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.branding.Branding;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.me.language.SupportedLanguage;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.android.ui.person.mask.Mask;
import com.dravono.apps.android.ui.person.mask.NoMask;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.DialogBuilder;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.dialog.MessageDialog;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.web.web.WebViewActivity;
import com.dravono.apps.feature.login.LoginWebViewActivity;

import common.app.modules.core.AppConfig2;
import app.coloring.AppColoring;
import app.shared.core.common.util.UrlExtensions;
import app.shared.core.feature.dialog.CustomDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class MeFragment extends BaseFragment<MeViewState, MeViewModel> implements ToolbarProvider {
    /**
     * Must be assigned before render meets a backend language; while null, reading it throws an
     * uninitialized-property exception.
     */
    public PreferencesManager preferencesManager;
    /**
     * Read in onViewCreated, so it must be set before the view is created or that method throws.
     */
    public MaskedPersonCommunicator maskedPersonCommunicator;
    /**
     * Read through getConfig only when the login button is tapped.
     */
    public AppConfig2 config;
    /**
     * Each URL holder resolves its string resource on first read rather than in the constructor,
     * since getString needs the fragment attached to a context.
     */
    private final Lazy<String> helpUrl$delegate;
    /**
     * The last ProfileMask from the mask stream, or null after a NoMask; openUserProfile needs it,
     * together with a loaded profile, to choose the masked screen.
     */
    private ProfileMask userMask;
    private final Lazy<String> termsOfUseUrl$delegate;
    private final Lazy<String> privacyPolicyUrl$delegate;
    private final Lazy<String> cookiePolicyUrl$delegate;
    private final Lazy<String> legalNoticeUrl$delegate;
    private final String tabName;
    /**
     * The message dialog is built once, on the first confirmed logout, and the same instance is
     * reused after that.
     */
    private final Lazy<MessageDialog> dialogFactory$delegate;
    /**
     * Maps a view id to the view found for it; created on the first findViewCached call.
     */
    private HashMap _$_findViewCache;
    /** The language mismatch dialog once shown, so that later renders do not ask again. */
    private AlertDialog languageDialog;

    /**
     * Only builds lazy holders, so constructing the fragment needs no context and resolves no
     * resources.
     */
    public MeFragment() {
        this.helpUrl$delegate = LazyKt.lazy(() -> getString(R.string.url_faq_attendees));
        this.termsOfUseUrl$delegate = LazyKt.lazy(() -> getString(R.string.url_terms_of_use));
        this.privacyPolicyUrl$delegate = LazyKt.lazy(() -> getString(R.string.url_privacy_policy));
        this.cookiePolicyUrl$delegate = LazyKt.lazy(() -> getString(R.string.url_cookie_policy));
        this.legalNoticeUrl$delegate = LazyKt.lazy(() -> getString(R.string.url_legal_notice));
        this.tabName = "MeTab";
        this.dialogFactory$delegate = LazyKt.lazy(DialogHelperProvider.INSTANCE);
    }

    /**
     * Compares str exactly, case included, with each SupportedLanguage constant's toString and
     * returns the first match. Null input, or a code no constant prints as, gives null.
     */
    private final SupportedLanguage findLanguage(String str) {
        if (str == null) {
            return null;
        }
        for (SupportedLanguage supportedLanguage : SupportedLanguage.values()) {
            if (Intrinsics.areEqual(supportedLanguage.toString(), str)) {
                return supportedLanguage;
            }
        }
        return null;
    }

    private final String getCookiePolicyUrl() {
        return this.cookiePolicyUrl$delegate.getValue();
    }

    private final String getHelpUrl() {
        return this.helpUrl$delegate.getValue();
    }

    private final String getLegalNoticeUrl() {
        return this.legalNoticeUrl$delegate.getValue();
    }

    /**
     * First read runs DialogHelperProvider.invoke; later reads return the cached dialog.
     */
    private final MessageDialog getDialogHelper() {
        return this.dialogFactory$delegate.getValue();
    }

    private final String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl$delegate.getValue();
    }

    private final String getTermsOfUseUrl() {
        return this.termsOfUseUrl$delegate.getValue();
    }

    /**
     * Does nothing while detached. Cancel only dismisses. Confirm dismisses, shows the message
     * dialog in the child fragment manager, then calls the view model's logOut, so the dialog is
     * already up while logout runs.
     */
    private final void showLogoutDialog() {
        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new DialogBuilder(context, R.style.AlertDialogTheme, null, 4, null);
            builder.setTitle(R.string.common_log_out);
            builder.setMessage(R.string.logout_title_message);
            builder.setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE);
            builder.setPositiveButton(R.string.common_log_out, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                getDialogHelper().show(getChildFragmentManager(), null);
                logOut();
            });
            builder.show();
        }
    }

    /**
     * The indicator is visible only for a ProfileMask. A ProfileMask is kept and a profile load is
     * requested, so openUserProfile can have both parts. A NoMask drops the kept mask; any other
     * Mask type leaves userMask as it was.
     */
    private final void onMaskLoaded(Mask mask) {
        ImageView maskIndicator = (ImageView) findViewCached(ResourceIds.maskIndicator);
        maskIndicator.setVisibility(mask instanceof ProfileMask ? 0 : 8);
        if (mask instanceof ProfileMask) {
            this.userMask = (ProfileMask) mask;
            getViewModel().loadProfile();
        }
        if (mask instanceof NoMask) {
            this.userMask = null;
        }
    }

    /**
     * Only logs the error. By RxJava rules the stream ends after onError, so no later masks arrive
     * on this subscription.
     */
    private final void onMaskLoadingError(Throwable th) {
        Timber.e(th, "Error getting the masked profile!");
    }

    /**
     * Shows nothing when appLanguage is null, when there is no context, or when languageDialog is
     * already set. languageDialog is assigned only here and never reset, so the prompt appears at
     * most once per fragment instance. backendLanguage must be non-null, because its name resource
     * is read.
     */
    private final void showLanguageMismatchDialog(SupportedLanguage appLanguage, SupportedLanguage backendLanguage) {
        if (appLanguage != null && this.languageDialog == null) {
            Context context = getContext();
            if (context != null) {
                View customView = getLayoutInflater().inflate(R.layout.dialog_language_preference, null);
                TextView title = (TextView) customView.findViewById(ResourceIds.title);
                title.setText(context.getString(R.string.languages_dont_match_title));
                TextView message = (TextView) customView.findViewById(ResourceIds.message);
                message.setText(context.getString(R.string.languages_dont_match_explanation));
                Button backendLanguageButton = (Button) customView.findViewById(ResourceIds.backendLanguageButton);
                backendLanguageButton.setText(context.getString(backendLanguage.getLanguageName()));
                Button appLanguageButton = (Button) customView.findViewById(ResourceIds.appLanguageButton);
                appLanguageButton.setText(context.getString(appLanguage.getLanguageName()));
                AlertDialog.Builder builder = new DialogBuilder(context, 0, null, 6, null);
                builder.setView(customView);
                AlertDialog dialog = builder.create();
                // Stored before show, so the guard above holds from here on.
                this.languageDialog = dialog;
                dialog.show();
                ((Button) customView.findViewById(ResourceIds.backendLanguageButton)).setOnClickListener(v -> {
                    getViewModel().persistLanguage(backendLanguage);
                    openMainActivity();
                });
                ((Button) customView.findViewById(ResourceIds.appLanguageButton)).setOnClickListener(v -> {
                    getViewModel().updateLanguage(appLanguage);
                    dialog.dismiss();
                });
            }
        }
    }

    /**
     * Needs a context and a current user. With a kept mask, a loaded profile and a selected event
     * id it navigates to the masked profile. If any of those three is null, it opens the people
     * carousel with this single user at position 0 and the event id, which may be null.
     */
    private final void openUserProfile() {
        Context context = getContext();
        if (context != null) {
            UserModel user = getViewModel().getCurrentState().getUser();
            if (user != null) {
                Pair<ProfileMask, ProfileMask> masks = TuplesKt.to(this.userMask, getViewModel().getProfile());
                ProfileMask mask = masks.component1();
                ProfileMask userProfile = masks.component2();
                String selectedEventId = getViewModel().getSelectedEventId();
                if (mask != null && userProfile != null && selectedEventId != null) {
                    MeFragmentDirections.ActionMaskedProfile actionToMaskedProfile = MeFragmentDirections.actionToMaskedProfile(userProfile, mask);
                    NavHostFragment.findNavController(this).navigate(actionToMaskedProfile);
                } else {
                    startActivity(PeopleCarouselActivity.Companion.createIntent(context, CollectionsKt.listOf(user), 0, getViewModel().getSelectedEventId()));
                }
            }
        }
    }

    private final void openWebView() {
        Context context = getContext();
        if (context != null) {
            startActivity(WebViewActivity.Launcher.createIntentDefault(WebViewActivity.LAUNCHER, context, getViewModel().getSupportUrl(), null, false, 8, null));
        }
    }

    /**
     * str is the URL and str2 the title; the callers pass the tapped button's label as the title.
     */
    private final void openExternalLink(String str, String str2) {
        MeFragmentDirections.ExternalUrl externalUrl = MeFragmentDirections.externalUrl(str, str2);
        NavHostFragment.findNavController(this).navigate(externalUrl);
    }

    /**
     * Starts a VIEW intent on the parsed URI, and only when attached. No resolve check is made, so
     * a URI no app handles makes startActivity throw ActivityNotFoundException.
     */
    private final void openUri(String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        Context context = getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }

    private final void logOut() {
        getViewModel().logOut();
    }

    private final void showCustomDialog() {
        // Shown in the child fragment manager with DialogFragment style 0 (STYLE_NORMAL) and the
        // CustomDialog theme.
        DialogFragment dialogFragment = new CustomDialogFragment();
        dialogFragment.setStyle(0, R.style.CustomDialog);
        dialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Builds the MainActivity intent with default arguments and adds launch flags before starting
     * it; it is skipped while detached.
     */
    private final void openMainActivity() {
        Context context = getContext();
        if (context != null) {
            startActivity(MainActivity.IntentFactory.createIntent$default(MainActivity.Companion, context, null, 2, null).addFlags(268468224));
        }
    }

    @SuppressLint("SetTextI18n")
    private final void showAppVersion() {
        Context context = getContext();
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String str = packageInfo.versionName;
                int i2 = packageInfo.versionCode;
                TextView textView = (TextView) findViewCached(ResourceIds.buildVersion);
                textView.setText(Branding.getAppName(context) + ' ' + str + ' ' + '/' + ' ' + i2);
            } catch (PackageManager.NameNotFoundException e2) {
                Timber.e(e2, "Error reading version name");
            }
        }
    }

    @Override
    public MeViewModel createViewModel() {
        // Scoped to this fragment and built by the base class's factory, so the same view model
        // instance is returned across configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(MeViewModel.class);
        return (MeViewModel) viewModel;
    }

    /**
     * Throws an uninitialized-property exception if config was never assigned.
     */
    public final AppConfig2 getConfig() {
        AppConfig2 clientConfig = this.config;
        if (clientConfig != null) {
            return clientConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void render(MeViewState meViewState) {
        UserModel user = meViewState.getUser();
        if (user != null) {
            user.getSwapcodeUrl();
        }
        // Loads the avatar only when the user has an image; otherwise the drawable is cleared so
        // an earlier picture does not linger.
        if ((user != null ? user.getImage() : null) != null) {
            CircleImageView circleImageView = (CircleImageView) findViewCached(ResourceIds.avatar);
            ImageLoader.load$default(circleImageView, user.getImage(), null, null, null, 14, null);
        } else {
            ((CircleImageView) findViewCached(ResourceIds.avatar)).setImageDrawable(null);
        }
        TextView textView = (TextView) findViewCached(ResourceIds.userName);
        textView.setText(user != null ? user.getName() : null);
        TextView textView2 = (TextView) findViewCached(ResourceIds.firstTitle);
        String position;
        // A missing user or position falls back to a placeholder string; company below follows the
        // same rule.
        if (user == null || (position = user.getPosition()) == null) {
            position = getString(R.string.add_job_placeholder);
        }
        textView2.setText(position);
        TextView textView3 = (TextView) findViewCached(ResourceIds.company);
        String company;
        if (user == null || (company = user.getCompany()) == null) {
            company = getString(R.string.add_company_placeholder);
        }
        textView3.setText(company);
        TextView textView4 = (TextView) findViewCached(ResourceIds.nameLetter);
        String name;
        Character firstLetter;
        // The initial is the name's first character; an empty name, missing name or missing user
        // gives no character.
        if (user != null && (name = user.getName()) != null) {
            firstLetter = StringsKt.firstOrNull(name);
        } else {
            firstLetter = null;
        }
        textView4.setText(String.valueOf(firstLetter));
        Button button = (Button) findViewCached(ResourceIds.exhibitorButton);
        button.setVisibility(meViewState.getDisplayExhibitorButton() ? 0 : 8);
        Button button2 = (Button) findViewCached(ResourceIds.organizerButton);
        button2.setVisibility(meViewState.getDisplayOrganizerButton() ? 0 : 8);
        View organizerSeparator = findViewCached(ResourceIds.organizerSeparator);
        // The separator shows when either role button shows, e.g. exhibitor only gives visible and
        // neither gives gone.
        organizerSeparator.setVisibility((meViewState.getDisplayExhibitorButton() || meViewState.getDisplayOrganizerButton()) ? 0 : 8);
        if (meViewState.getBackendLanguage() != null) {
            SupportedLanguage backendLanguage = meViewState.getBackendLanguage();
            PreferencesManager preferencesManager2 = this.preferencesManager;
            if (preferencesManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            // Enum identity compare against the stored code after findLanguage. An unknown stored
            // code yields null, which differs from any backend language, but
            // showLanguageMismatchDialog then shows nothing because the app language is null.
            if (backendLanguage != findLanguage(preferencesManager2.getAppLanguage())) {
                PreferencesManager preferencesManager3 = this.preferencesManager;
                if (preferencesManager3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                    throw null;
                }
                showLanguageMismatchDialog(findLanguage(preferencesManager3.getAppLanguage()), meViewState.getBackendLanguage());
            }
        }
        // The header, logout and contacts controls show only when logged in; the login button
        // below is the exact inverse.
        for (View view : new View[]{findViewCached(ResourceIds.profileHeader), (Button) findViewCached(ResourceIds.logoutButton), (Button) findViewCached(ResourceIds.contactsButton)}) {
            view.setVisibility(meViewState.isLoggedIn() ? 0 : 8);
        }
        Button button3 = (Button) findViewCached(ResourceIds.loginButton);
        button3.setVisibility(!meViewState.isLoggedIn() ? 0 : 8);
    }

    @Override
    protected String getScreenName() {
        return this.tabName;
    }

    @Override
    protected void applyColoring(AppColoring appColoring) {
        String str;
        // Base coloring runs first, then this screen's root tree is colored and tagged buttons are
        // handled.
        super.applyColoring(appColoring);
        Context context = getContext();
        if (context != null) {
            // The tag string that marks buttons whose icons should take the text color.
            str = context.getString(R.string.tagColorableText);
        } else {
            str = null;
        }
        LinearLayout linearLayout = (LinearLayout) findViewCached(ResourceIds.root);
        ColoringUtils.applyColoring(linearLayout, appColoring);
        LinearLayout linearLayout2 = (LinearLayout) findViewCached(ResourceIds.root);
        // Buttons tagged as colorable get their icon tinted once laid out
        for (View view : ViewUtils.getAllViews(linearLayout2)) {
            if ((view instanceof Button) && Intrinsics.areEqual(((Button) view).getTag(), str)) {
                view.post(new ColorFilterRunnable(view, str, appColoring));
            }
        }
        // The login button's background gets the coloring's secondary color composited over it
        // with SRC_OVER.
        Button button = (Button) findViewCached(ResourceIds.loginButton);
        Drawable background = button.getBackground();
        background.setColorFilter(new PorterDuffColorFilter(appColoring.getSecondaryColor(), PorterDuff.Mode.SRC_OVER));
    }

    @Override
    public void onAttach(Context context) {
        // Turns on the options menu and requests a load; onResume requests again, so a load runs
        // each time the screen returns.
        super.onAttach(context);
        setHasOptionsMenu(true);
        getViewModel().load();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_fragment_settings, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_me, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The scan action navigates to the swapcode destination; any other item goes to the
        // superclass.
        switch (menuItem.getItemId()) {
            case R.id.actionScan:
                NavDirections actionSwapcode = MeFragmentDirections.actionSwapcode();
                NavHostFragment.findNavController(this).navigate(actionSwapcode);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The scan item is shown only when the view model reports scanning available; a menu
        // without the item is left alone.
        MenuItem findItem = menu.findItem(R.id.actionScan);
        if (findItem != null) {
            findItem.setVisible(getViewModel().isScanAvailable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().load();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Version text is set once per view creation, not on every render.
        showAppVersion();
        TextView textView = (TextView) findViewCached(ResourceIds.poweredBy);
        Context context = view.getContext();
        // The powered-by line is visible only when the branding says so for this context.
        textView.setVisibility(Branding.isPoweredByVisible(context) ? 0 : 8);
        findViewCached(ResourceIds.profileHeader).setOnClickListener(v -> openUserProfile());
        ((Button) findViewCached(ResourceIds.customDialogButton)).setOnClickListener(v -> showCustomDialog());
        ((Button) findViewCached(ResourceIds.supportButton)).setOnClickListener(v -> openWebView());
        ((Button) findViewCached(ResourceIds.loginButton)).setOnClickListener(v -> {
            // The login intent takes the injected config; getConfig throws here if it was never
            // set.
            LoginWebViewActivity.LoginIntents launcher = LoginWebViewActivity.Companion;
            Intent intent = launcher.createIntent(view.getContext(), getConfig(), true);
            startActivity(intent);
        });
        ((Button) findViewCached(ResourceIds.logoutButton)).setOnClickListener(v -> showLogoutDialog());
        ((Button) findViewCached(ResourceIds.helpCenter)).setOnClickListener(v -> {
            // Each help or legal button passes its lazily resolved URL, with its own label as
            // title, to openExternalLink; the next four handlers repeat this pattern.
            String url = getHelpUrl();
            Button button = (Button) findViewCached(ResourceIds.helpCenter);
            openExternalLink(url, button.getText().toString());
        });
        ((Button) findViewCached(ResourceIds.termsOfUseButton)).setOnClickListener(v -> {
            String url = getTermsOfUseUrl();
            Button button = (Button) findViewCached(ResourceIds.termsOfUseButton);
            openExternalLink(url, button.getText().toString());
        });
        ((Button) findViewCached(ResourceIds.privacyPolicyButton)).setOnClickListener(v -> {
            String url = getPrivacyPolicyUrl();
            Button button = (Button) findViewCached(ResourceIds.privacyPolicyButton);
            openExternalLink(url, button.getText().toString());
        });
        ((Button) findViewCached(ResourceIds.cookiePolicyButton)).setOnClickListener(v -> {
            String url = getCookiePolicyUrl();
            Button button = (Button) findViewCached(ResourceIds.cookiePolicyButton);
            openExternalLink(url, button.getText().toString());
        });
        ((Button) findViewCached(ResourceIds.legalNoticeButton)).setOnClickListener(v -> {
            String url = getLegalNoticeUrl();
            Button button = (Button) findViewCached(ResourceIds.legalNoticeButton);
            openExternalLink(url, button.getText().toString());
        });
        ((Button) findViewCached(ResourceIds.settingsButton)).setOnClickListener(v -> {
            NavDirections actionSettings = MeFragmentDirections.actionSettings();
            NavHostFragment.findNavController(this).navigate(actionSettings);
        });
        ((Button) findViewCached(ResourceIds.contactsButton)).setOnClickListener(v -> {
            NavDirections actionContacts = MeFragmentDirections.actionContacts();
            NavHostFragment.findNavController(this).navigate(actionContacts);
        });
        ((Button) findViewCached(ResourceIds.exhibitorButton)).setOnClickListener(v -> {
            // Opens the team web domain as a web URL only when both the app config and its domain
            // exist; otherwise the tap does nothing.
            AppConfig appConfig = getViewModel().getAppConfig();
            if (appConfig != null) {
                String teamWebDomain = appConfig.getTeamWebDomain();
                if (teamWebDomain != null) {
                    openUri(UrlExtensions.toWebUrl(teamWebDomain));
                }
            }
        });
        ((Button) findViewCached(ResourceIds.organizerButton)).setOnClickListener(v -> openUri("https://studio.example"));
        // The communicator must be set by now, or view creation throws here.
        MaskedPersonCommunicator maskedPersonCommunicator2 = this.maskedPersonCommunicator;
        if (maskedPersonCommunicator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maskedPersonCommunicator");
            throw null;
        }
        Observable<Mask> masks = maskedPersonCommunicator2.observeMask();
        Function1<Mask, Unit> onNext = mask -> {
            onMaskLoaded(mask);
            return Unit.INSTANCE;
        };
        Function1<Throwable, Unit> onError = error -> {
            onMaskLoadingError(error);
            return Unit.INSTANCE;
        };
        // The subscription goes into the base class's disposables. Completion is ignored, each
        // mask goes to onMaskLoaded, and an error goes to onMaskLoadingError.
        addDisposable(SubscribersKt.subscribeBy(masks, onError, () -> Unit.INSTANCE, onNext));
    }

    @Override
    public Toolbar getFragmentToolbar() {
        View view = getView();
        if (view != null) {
            return (Toolbar) view.findViewById(R.id.toolbarView);
        }
        return null;
    }

    /**
     * Returns the cached view for the id, or finds it in the current view and stores it. It gives
     * null before the view exists or after it is gone. A lookup that finds nothing stores null,
     * which counts as a miss, so the next call searches again.
     */
    public View findViewCached(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }
}
