package com.dravono.apps.core.ui.base;

/**
 * A view model the screen can ask to reload its content.
 */
public interface BaseView {
    void refresh();

    /**
     * Loads the screen's content (again).
     */
    default void load() {
    }
}
