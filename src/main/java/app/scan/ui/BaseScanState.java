package app.scan.ui;

import com.dravono.apps.core.ui.base.ViewState;
import com.dravono.apps.feature.scan.base.ScanResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The scan screen's state: a request under way, the result to act on, a message to show once, or
 * the text of a failure.
 */
public final class BaseScanState implements ViewState {
    /**
     * Set while a request is under way. The other three fields are null when there is nothing to
     * show.
     */
    private final boolean isLoading;
    private final ScanResult scanResult;
    private final String message;
    private final String error;

    public BaseScanState(boolean isLoading, ScanResult scanResult, String message, String error) {
        this.isLoading = isLoading;
        this.scanResult = scanResult;
        this.message = message;
        this.error = error;
    }

    /**
     * Kotlin default-argument constructor: bits 1, 2, 4 and 8 of the mask give false and nulls.
     */
    public BaseScanState(boolean isLoading, ScanResult scanResult, String message, String error, int mask, DefaultConstructorMarker marker) {
        // Each set bit takes the default: bit 1 gives false, and bits 2, 4 and 8 give null. For
        // example, mask 3 gives false and a null result, and keeps the message and error passed
        // in.
        this((mask & 1) == 0 && isLoading, (mask & 2) != 0 ? null : scanResult, (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? null : error);
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public ScanResult getScanResult() {
        return this.scanResult;
    }

    public String getMessage() {
        return this.message;
    }

    public String getError() {
        return this.error;
    }

    /**
     * The interface's error text is the same field getError returns.
     */
    @Override
    public String getErrorMessage() {
        return this.error;
    }
}
