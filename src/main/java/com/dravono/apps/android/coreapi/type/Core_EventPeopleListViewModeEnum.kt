package com.dravono.apps.android.coreapi.type

/**
 * Grid or list display of a people view
 */
enum class Core_EventPeopleListViewModeEnum(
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
     * An unknown mode string maps to UNKNOWN__ instead of throwing. The match is exact on
     * rawValue.
     */
    fun safeValueOf(rawValue: String): Core_EventPeopleListViewModeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
