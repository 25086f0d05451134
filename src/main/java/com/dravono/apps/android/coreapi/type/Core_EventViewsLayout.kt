package com.dravono.apps.android.coreapi.type

/**
 * Layout of the views of an event home page
 */
enum class Core_EventViewsLayout(
  val rawValue: String
) {
  GRID("GRID"),
  LIST("LIST"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive. Any unlisted raw value falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_EventViewsLayout = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
