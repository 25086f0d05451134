package com.dravono.apps.core.ui.base;

/**
 * What a screen shows at one moment; view models hold one and hand every new one to the screen's
 * render.
 */
public interface ViewState {
    /**
     * The message of the last failure, or null when the state carries none.
     */
    default String getErrorMessage() {
        // The default carries no error; states with a failure override this.
        return null;
    }
}
