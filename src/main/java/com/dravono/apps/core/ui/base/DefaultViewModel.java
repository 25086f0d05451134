package com.dravono.apps.core.ui.base;

/**
 * View model for screens that hold no state of their own.
 */
public class DefaultViewModel extends BaseViewModel<ViewState> {
    /**
     * Takes no arguments; the state stays null until one is set.
     */
    public DefaultViewModel() {
    }
}
