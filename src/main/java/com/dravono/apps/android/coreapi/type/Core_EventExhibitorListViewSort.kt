package com.dravono.apps.android.coreapi.type

/**
 * The order of an exhibitor view: by name, or under the headers of the exhibitors' groups
 */
enum class Core_EventExhibitorListViewSort(
  val rawValue: String
) {
  NAME("NAME"),
  GROUP("GROUP"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * A sort the app does not know maps to UNKNOWN__ instead of throwing. The match is exact and
     * case-sensitive.
     */
    fun safeValueOf(rawValue: String): Core_EventExhibitorListViewSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
