package com.dravono.apps.core.ui.base;

/**
 * A screen's state after a failure: only the message to show.
 */
public final class ErrorState implements ViewState {
    private final String errorMessage;

    /**
     * The message may be null; the state then reports no failure.
     */
    public ErrorState(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
