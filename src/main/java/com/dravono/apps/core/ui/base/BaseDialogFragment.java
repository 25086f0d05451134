package com.dravono.apps.core.ui.base;

import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Drops the views looked up for the destroyed view hierarchy.
     */
    public void clearViewCache() {
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Keeps a subscription until the dialog's view is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Cleared, not disposed: the fragment can create a new view later, and subscriptions added
        // for it must still be kept.
        disposables.clear();
        super.onDestroyView();
    }
}
