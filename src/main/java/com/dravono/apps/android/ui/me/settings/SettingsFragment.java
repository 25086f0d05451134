/*
 * Renders the settings screen from SettingsViewState and forwards user actions. The language
 * button navigates to the language screen, the online-status switch asks SettingsViewModel to
 * change the preference, and the web settings button opens the config's web domain in
 * WebViewActivity. The theme radio group saves a night mode and restarts MainActivity. Each resume
 * reloads data through the view model, whose state comes back through render. Views are found
 * through a per-id cache that is cleared when the view is destroyed, and the rendering flag keeps
 * programmatic switch changes from being sent back to the view model.
 */
package com.dravono.apps.android.ui.me.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.web.web.WebViewActivity;
import com.dravono.apps.core.ui.widget.SwapSwitch;

import app.coloring.AppColoring;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings screen with language, online status, account settings and theme controls.
 */
public final class SettingsFragment
        extends BaseFragment<SettingsViewState, SettingsViewModel>
        implements ToolbarProvider {
    /**
     * Maps a view id to its looked-up view; it is created lazily by findViewCached and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Set by SettingsFragmentInjector; it must be set before onViewCreated or saveThemeMode runs,
     * as both throw an uninitialized-property exception while it is null.
     */
    public PreferencesManager preferencesManager;

    /**
     * True while render sets the switch, so only the user's own changes are sent.
     */
    private boolean rendering;

    @Override
    public void render(SettingsViewState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        SwapSwitch onlineStatusSwitch = (SwapSwitch) findViewCached(ResourceIds.onlineStatusSwitch);
        Intrinsics.checkNotNullExpressionValue(onlineStatusSwitch, "onlineStatusSwitch");
        // The flag is raised only around setChecked, so the switch listener returns early for this
        // change; without it, loading a user would echo the loaded value back as an update
        // request.
        this.rendering = true;
        onlineStatusSwitch.setChecked(state.isOnlineStatusShowing());
        this.rendering = false;

        SwapSwitch onlineStatusSwitch2 = (SwapSwitch) findViewCached(ResourceIds.onlineStatusSwitch);
        Intrinsics.checkNotNullExpressionValue(onlineStatusSwitch2, "onlineStatusSwitch");
        // The switch uses GONE rather than INVISIBLE when the state is not logged in, so it takes
        // no layout space.
        onlineStatusSwitch2.setVisibility(state.isLoggedIn() ? View.VISIBLE : View.GONE);
        // An error (such as the offline message of a refused change) is shown as a toast.
        if (state.getErrorMessage() != null) {
            ViewUtils.showToast$default(requireContext(), state.getErrorMessage(), 0, 2, null);
        }
    }

    /**
     * Keeps the map object and drops its entries, so later lookups go back to the current view.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Apply fragment coloring.
     *
     * @param coloring app coloring
     */
    @Override
    protected void applyColoring(AppColoring coloring) {
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.applyColoring(coloring);
        ((SwapSwitch) findViewCached(ResourceIds.onlineStatusSwitch)).applyColoring(coloring);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026ttings, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops findViewCached from handing out views of the
        // old hierarchy once a new view is created.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the language screen or the web settings page
        // fetches the user and config again.
        getViewModel().loadData();
    }

    /**
     * Initializes the language, online status, account settings and theme controls.
     *
     * @param view               the view to use
     * @param savedInstanceState the saved state
     */
    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Button languageButton = (Button) findViewCached(ResourceIds.languageButton);
        Intrinsics.checkNotNullExpressionValue(languageButton, "languageButton");
        // The display language of the default locale, named in that locale, e.g. "English" for
        // en_US.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        languageButton.setText(locale.getDisplayLanguage());
        ((Button) findViewCached(ResourceIds.languageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NavDirections action = SettingsFragmentDirections.actionLanguage();
                Intrinsics.checkNotNullExpressionValue(action, "SettingsFragmentDirections.actionLanguage()");
                NavHostFragment.findNavController(SettingsFragment.this).navigate(action);
            }
        });
        ((SwapSwitch) findViewCached(ResourceIds.onlineStatusSwitch)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isOnlineStatusVisible) {
                        // Skips changes made by render. For example, when offline the view model
                        // sets onlineStatusShowing to the opposite of the toggle; without this
                        // guard that revert would be sent as a new request, be refused again, and
                        // flip the switch back and forth.
                        if (rendering) {
                            return;
                        }
                        SettingsFragment.getViewModel(SettingsFragment.this).setOnlineStatusVisible(isOnlineStatusVisible);
                    }
                });
        ((Button) findViewCached(ResourceIds.webSettingsButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // appConfig stays null until the config request in loadData has emitted, so a tap
                // before then, or with no web domain, does nothing.
                AppConfig config = SettingsFragment.getViewModel(SettingsFragment.this).getAppConfig();
                if (config != null) {
                    String appWebDomain = config.getAppWebDomain();

                    if (appWebDomain == null) {
                        return;
                    }
                    // A domain value d becomes d/settings; the two parts are joined as they are,
                    // with no separator check.
                    String url = appWebDomain + "/settings";
                    WebViewActivity.Launcher launcher = WebViewActivity.LAUNCHER;
                    Context context = SettingsFragment.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    Intent intent = WebViewActivity.Launcher.createIntentDefault(launcher, context, url, null, false, 8, null);
                    SettingsFragment.this.startActivity(intent);
                }
            }
        });
        RadioGroup themeSelection = (RadioGroup) findViewCached(ResourceIds.themeRadioGroup);
        PreferencesManager preferencesManager = this.preferencesManager;
        if (preferencesManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
            throw null;
        }
        int themeMode = preferencesManager.getThemeMode();
        // Stored 1 checks Light, 2 checks Dark, and any other value, such as -1, checks Automatic;
        // these are the AppCompatDelegate night-mode values that saveThemeMode passes on.
        int themeButtonId = themeMode != 1 ? themeMode != 2 ? R.id.themeAutomatic : R.id.themeDark : R.id.themeLight;
        // This is checked before the listener below is set, so restoring the saved choice neither
        // saves again nor restarts MainActivity.
        themeSelection.check(themeButtonId);
        ((RadioGroup) findViewCached(ResourceIds.themeRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each theme button saves its mode and then starts MainActivity anew; ids other
                // than the three buttons are ignored.
                switch (checkedId) {
                    case R.id.themeAutomatic:
                        applyThemeMode(SettingsFragment.this, -1);
                        openMainActivity(SettingsFragment.this);
                        return;
                    case R.id.themeDark:
                        applyThemeMode(SettingsFragment.this, 2);
                        openMainActivity(SettingsFragment.this);
                        return;
                    case R.id.themeLight:
                        applyThemeMode(SettingsFragment.this, 1);
                        openMainActivity(SettingsFragment.this);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Stores the mode so the next onViewCreated checks the matching button, then applies it
     * app-wide through AppCompatDelegate, e.g. 2 for dark or -1 to follow the system.
     */
    private void saveThemeMode(int themeMode) {
        PreferencesManager preferencesManager;
        preferencesManager = this.preferencesManager;
        if (preferencesManager != null) {
            preferencesManager.setThemeMode(themeMode);
            AppCompatDelegate.setDefaultNightMode(themeMode);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
        throw null;
    }

    /**
     * Builds MainActivity's intent through its intent factory with only a context and starts it;
     * the current activity is not finished here.
     */
    private void navigateToMain() {
        MainActivity.IntentFactory intentFactory = MainActivity.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        startActivity(MainActivity.IntentFactory.createIntent$default(intentFactory, requireContext, null, 2, null));
    }

    @Override
    public Toolbar getFragmentToolbar() {
        // Looked up directly rather than through the cache; returns null before the view exists or
        // after it is destroyed.
        View view = getView();
        if (view != null) {
            return (Toolbar) view.findViewById(R.id.toolbarView);
        }
        return null;
    }

    /**
     * Returns the view with the given id and caches the result per id, or returns null without
     * caching when the fragment has no view. A null from findViewById is stored, but since it
     * reads back as null it is looked up again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public SettingsViewModel createViewModel() {
        // Scoped to this fragment through ViewModelProvider, so the same SettingsViewModel is
        // returned across configuration changes while the fragment lives; the factory comes from
        // the base class.
        ViewModel viewModel = new ViewModelProvider(this, getViewModelFactory()).get(SettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026ngsViewModel::class.java]");
        return (SettingsViewModel) viewModel;
    }

    /**
     * Static bridges used by the anonymous listeners to reach the view model and the private theme
     * and navigation helpers.
     */
    public static final SettingsViewModel getViewModel(SettingsFragment $this) {
        return $this.getViewModel();
    }

    public static final void applyThemeMode(SettingsFragment settingsFragment, int themeMode) {
        settingsFragment.saveThemeMode(themeMode);
    }

    public static final void openMainActivity(SettingsFragment settingsFragment) {
        settingsFragment.navigateToMain();
    }
}
