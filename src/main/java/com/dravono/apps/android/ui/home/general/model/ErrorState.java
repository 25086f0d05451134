/*
 * Data-free GroupState singleton; the private constructor leaves INSTANCE as the sole instance.
 */
package com.dravono.apps.android.ui.home.general.model;

/**
 * Error state model
 */
public final class ErrorState extends GroupState {
    public static final ErrorState INSTANCE = new ErrorState();

    private ErrorState() {
        super(null);
    }
}
