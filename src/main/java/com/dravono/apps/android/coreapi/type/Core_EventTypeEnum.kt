package com.dravono.apps.android.coreapi.type

/**
 * Type of an event
 */
enum class Core_EventTypeEnum(
  val rawValue: String
) {
  PHYSICAL("PHYSICAL"),
  VIRTUAL("VIRTUAL"),
  HYBRID("HYBRID"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive. Any other raw value maps to UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): Core_EventTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
