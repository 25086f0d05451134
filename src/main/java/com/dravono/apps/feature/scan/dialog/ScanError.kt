package com.dravono.apps.feature.scan.dialog

/** Why a scanned code opened the scan error dialog. */
enum class ScanError {
    /**
     * The scanned code is not known.
     */
    UNKNOWN_CODE,
    /**
     * The code is known but not available here; the dialog may offer a page.
     */
    NOT_AVAILABLE
}
