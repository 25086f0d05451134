package com.dravono.apps.android.coreapi.type

/**
 * Status of a meeting
 */
enum class Core_MeetingStatus(
  val rawValue: String
) {
  PENDING("PENDING"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * PENDING is the only known status, so every other raw value maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_MeetingStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
