package com.dravono.apps.feature.scan.base

/** What the scan screen opens on: the QR or badge code scanner, or the business card photo. */
enum class ScanMode {
    /**
     * This is passed to the switcher as a navigation argument.
     */
    QR_CODE,
    BUSINESS_CARD
}
