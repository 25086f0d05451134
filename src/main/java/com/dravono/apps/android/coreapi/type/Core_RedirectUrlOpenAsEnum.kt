package com.dravono.apps.android.coreapi.type

/**
 * How a redirect URL is opened
 */
enum class Core_RedirectUrlOpenAsEnum(
  val rawValue: String
) {
  NEW_TAB("NEW_TAB"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * NEW_TAB is the only known value. Anything else maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_RedirectUrlOpenAsEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
