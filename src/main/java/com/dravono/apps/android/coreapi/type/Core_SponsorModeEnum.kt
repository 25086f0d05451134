package com.dravono.apps.android.coreapi.type

/**
 * Display mode of a sponsor
 */
enum class Core_SponsorModeEnum(
  val rawValue: String
) {
  FULL_WIDTH("FULL_WIDTH"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * FULL_WIDTH is the only known value. Anything else maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_SponsorModeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
