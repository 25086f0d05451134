// Stand-in for OpenTok's OpentokError (see Session).
package com.opentok.android;

/**
 * Keeps only an exception, without OpenTok's error code or domain.
 */
public class OpentokError {
    private final Exception exception;

    OpentokError(String message) {
        this(new IllegalStateException(message));
    }

    OpentokError(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return exception.getMessage();
    }

    @Override
    public String toString() {
        return "OpentokError(" + exception.getMessage() + ")";
    }
}
