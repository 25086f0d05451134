package com.dravono.apps.android.coreapi.type

/**
 * Grid or list display
 */
enum class Core_ViewModeEnum(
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
     * The match is exact and case-sensitive. Anything other than GRID or LIST gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_ViewModeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
