package com.dravono.apps.core.ui.base;

/**
 * A view model the screen can ask to reload its content.
 */
public interface BaseView {
    /**
     * Reloads on the screen's request; BaseViewModel's own does nothing.
     */
    void refresh();

    /**
     * The screen's view is ready to show the view model's state.
     */
    default void onViewReady() {
    }

    /**
     * Loads the screen's content (again).
     */
    default void load() {
    }
}
