package com.dravono.apps.android.coreapi.type

/**
 * Why a scanned code was not resolved
 */
enum class Core_ScanCodeError(
  val rawValue: String
) {
  CODE_NOT_FOUND("CODE_NOT_FOUND"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * CODE_NOT_FOUND is the only known value. Other errors map to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_ScanCodeError = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
