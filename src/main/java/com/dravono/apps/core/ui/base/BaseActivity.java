package com.dravono.apps.core.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.analytics.AnalyticsTracker;
import com.dravono.apps.data.SessionManager;

import java.util.HashMap;

import javax.inject.Inject;

import app.coloring.AppColoring;
import app.coloring.ColoringManager;
import common.app.modules.core.AppConfig2;
import common.app.modules.core.navigation.CoreDependencies;
import dagger.android.AndroidInjection;

/**
 * Base of every screen: injected before creation, creates its view model through the injected
 * factory, renders each state the view model sets and re-colours itself when the app colouring
 * changes.
 */
public abstract class BaseActivity<S extends ViewState, VM extends BaseViewModel<S>> extends AppCompatActivity {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public SessionManager sessionManager;
    @Inject
    public AnalyticsTracker analyticsTracker;
    @Inject
    public CoreDependencies navigator;
    @Inject
    public ColoringManager coloringManager;
    @Inject
    public AppConfig2 loginParameter;

    /**
     * Created on first call to getViewModel, at most once per activity instance unless
     * createViewModel returns null.
     */
    private VM viewModel;
    private HashMap<Integer, View> viewCache;

    /**
     * The screen's view model, or null for a screen without one (the default).
     */
    public VM createViewModel() {
        return null;
    }

    /**
     * Created on first use; the view model gets the error mapper of this app.
     */
    public VM getViewModel() {
        // When createViewModel returns null, nothing is stored and it is asked again on the next
        // call.
        if (this.viewModel == null) {
            this.viewModel = createViewModel();
            // An error mapper that is already set is kept.
            if (this.viewModel != null && this.viewModel.getErrorMapper() == null) {
                this.viewModel.setErrorMapper(new ErrorMapper(this));
            }
        }
        return this.viewModel;
    }

    /**
     * Shows a state of the view model; called on the main thread while the screen is started.
     */
    public void render(S state) {
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return this.viewModelFactory;
    }

    public SessionManager getSessionManager() {
        return this.sessionManager;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return this.analyticsTracker;
    }

    public CoreDependencies getNavigator() {
        return this.navigator;
    }

    public ColoringManager getColoringManager() {
        return this.coloringManager;
    }

    /**
     * The build's configuration; the web sign-in page is its login URL.
     */
    public AppConfig2 getLoginParameter() {
        return this.loginParameter;
    }

    /**
     * The toolbar in use as the action bar, if the screen has one.
     */
    public Toolbar getToolbar() {
        // Null by default, so applyToolbarVisibility does nothing unless a screen returns its
        // toolbar.
        return null;
    }

    /**
     * A title colour for the toolbar, or null to keep the theme's.
     */
    public Integer getToolbarTitleColor() {
        return null;
    }

    /**
     * Looks each id up once; a missing view is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        // Created on first lookup, so screens that never call this pay nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Called with the current app colouring once the screen starts and again on every change.
     */
    protected void applyColoring(AppColoring coloring) {
    }

    protected void applyToolbarVisibility(boolean visible) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // GONE rather than INVISIBLE, so the content also takes the toolbar's space.
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the Up arrow of the action bar.
     */
    protected void setBackEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme has no action bar and none was set from a toolbar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first: the fields are read by the subclasses' onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Runs after injection, so createViewModel can already use viewModelFactory.
        VM model = getViewModel();
        if (model != null) {
            model.observeState(this, this::render);
        }
        // Observed with this activity as the owner, so the colouring follows the activity's
        // lifecycle.
        this.coloringManager.getColoringSubject().observe(this, this::applyColoring);
    }

    @Override
    protected void onStart() {
        super.onStart();
        VM model = getViewModel();
        if (model != null) {
            // Sent on every start, including each return from the background, not only the first.
            model.onStart();
        }
    }
}
