package com.dravono.apps.android.coreapi.type

/**
 * How an exhibitor view shows its exhibitors: a grid or a list
 */
enum class Core_EventExhibitorListViewModeEnum(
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
     * Matching on rawValue is case-sensitive. An unmatched value gives UNKNOWN__ instead of the
     * exception valueOf throws.
     */
    fun safeValueOf(rawValue: String): Core_EventExhibitorListViewModeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
