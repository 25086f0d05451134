package com.dravono.apps.android.coreapi.type

/**
 * How an event filter is displayed
 */
enum class Core_EventFilterDisplay(
  val rawValue: String
) {
  TREE("TREE"),
  LIST("LIST"),
  TAGS("TAGS"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unrecognized display values become UNKNOWN__. The comparison is exact on rawValue.
     */
    fun safeValueOf(rawValue: String): Core_EventFilterDisplay = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
