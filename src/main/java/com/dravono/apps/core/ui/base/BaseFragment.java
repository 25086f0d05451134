package com.dravono.apps.core.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.analytics.AnalyticsTracker;
import com.dravono.apps.data.SessionMode;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

/**
 * Base of the screens' fragments: creates the view model through the injected factory and renders
 * each state it sets while the view is started.
 */
public abstract class BaseFragment<S extends ViewState, VM extends BaseViewModel<S>> extends ColoredFragment {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public AnalyticsTracker analytics;

    private VM viewModel;
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    /**
     * The fragment's view model, or null for a fragment without one (the default).
     */
    public VM createViewModel() {
        return null;
    }

    /**
     * Created on first use; the view model gets the error mapper of this app.
     */
    public VM getViewModel() {
        // A null from createViewModel is not remembered, so createViewModel runs again on each
        // later call.
        if (this.viewModel == null) {
            this.viewModel = createViewModel();
            // An error mapper the view model already has is kept. requireContext throws if the
            // fragment is not attached at first use.
            if (this.viewModel != null && this.viewModel.getErrorMapper() == null) {
                this.viewModel.setErrorMapper(new ErrorMapper(requireContext()));
            }
        }
        return this.viewModel;
    }

    public void render(S state) {
    }

    /**
     * The name the screen is reported under when shown, or null for a screen that is not reported.
     */
    protected String getScreenName() {
        return null;
    }

    public ScreenTracker getScreenTracker() {
        return new ScreenTracker(getScreenName());
    }

    public AnalyticsTracker getAnalytics() {
        return this.analytics;
    }

    /**
     * A guest is taken to the join flow (true); for a signed-in user the caller goes on (false).
     */
    public boolean handleGuestUser() {
        VM model = getViewModel();
        // With no view model there is no session to check, so the caller goes on as for a
        // signed-in user.
        if (model == null || model.getSessionMode() != SessionMode.GUEST_MODE) {
            return false;
        }
        // The host must be a BaseActivity; any other activity fails this cast.
        BaseActivity<?, ?> activity = (BaseActivity<?, ?>) requireActivity();
        startActivity(activity.navigator.createJoinEventIntent(activity));
        return true;
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return this.viewModelFactory;
    }

    /**
     * Keeps a subscription until the view is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        this.viewDisposables.add(disposable);
    }

    /**
     * Back pressed while this fragment is shown; true when it handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VM model = getViewModel();
        if (model != null) {
            // Observed with the view's lifecycle, so a recreated view registers again and the old
            // view stops receiving states.
            model.observeState(getViewLifecycleOwner(), this::render);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        VM model = getViewModel();
        if (model != null) {
            // Runs on every start, after the fragment's own onStart.
            model.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared, not disposed, so subscriptions added for a later view are still kept.
        this.viewDisposables.clear();
        super.onDestroyView();
    }
}
