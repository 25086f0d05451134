package com.dravono.apps.android.ui.home.general.model;

/**
 * Loading state model
 */
public final class LoadingState extends GroupState {
    /**
     * Single shared instance, so callers may compare it by identity.
     */
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
        super(null);
    }
}
