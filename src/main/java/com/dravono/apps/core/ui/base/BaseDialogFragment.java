package com.dravono.apps.core.ui.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Drops the views looked up for the destroyed view hierarchy.
     */
    public void clearViewCache() {
    }
}
