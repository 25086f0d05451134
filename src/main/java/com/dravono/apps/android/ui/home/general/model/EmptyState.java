/*
 * Singleton GroupState that carries no data; its private constructor makes INSTANCE the only
 * instance.
 */
package com.dravono.apps.android.ui.home.general.model;

/**
 * Empty state model
 */
public final class EmptyState extends GroupState {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
        super(null);
    }
}
