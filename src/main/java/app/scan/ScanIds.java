package app.scan;

/**
 * The scan screen's navigation actions (nav_scan), as the Safe Args directions name them.
 */
public final class ScanIds {
    /**
     * Each id must match an action in nav_scan, under the same name the directions use.
     */
    public static final int actionFromScanToCrop = R.id.actionFromScanToCrop;
    public static final int actionFromScanToOfflineDialog = R.id.actionFromScanToOfflineDialog;
    public static final int actionFromScanToScanError = R.id.actionFromScanToScanError;
    public static final int actionWithoutArgs = R.id.actionWithoutArgs;

    private ScanIds() {
    }
}
