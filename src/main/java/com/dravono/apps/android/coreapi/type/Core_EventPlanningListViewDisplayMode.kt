package com.dravono.apps.android.coreapi.type

/**
 * Display mode of a program view
 */
enum class Core_EventPlanningListViewDisplayMode(
  val rawValue: String
) {
  LIVE("LIVE"),
  LIST("LIST"),
  GRID("GRID"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unknown display modes map to UNKNOWN__ instead of throwing like valueOf.
     */
    fun safeValueOf(rawValue: String): Core_EventPlanningListViewDisplayMode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
