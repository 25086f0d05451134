package com.dravono.apps.feature.scan.base

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo

/** What a scanned code turned out to be, as the scan screen acts on it. */
sealed class ScanResult

/** Scanned while offline: the code is kept to be sent later. */
data class OfflineResult(val code: String) : ScanResult()

/** A user with an account: their profile opens. */
data class UserResult(val userId: String) : ScanResult()

/** A person of the event without an account. */
data class EventPersonResult(val person: BasicEventPersonInfo) : ScanResult()

/** The server knows no such code. */
data class UnknownCodeResult(val redirectUrl: String?, val code: String) : ScanResult()

/** The server knows the code but may not resolve it here (the redirect URL tells where it can). */
data class UnavailableCodeResult(val redirectUrl: String?, val code: String) : ScanResult()

/** A web address. */
data class UrlResult(val url: String) : ScanResult()
