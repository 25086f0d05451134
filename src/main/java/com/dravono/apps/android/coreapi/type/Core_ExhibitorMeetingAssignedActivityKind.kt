/*
 * Lists three activity kinds plus an UNKNOWN__ fallback, with each constant carrying the string it
 * is matched against.
 */
package com.dravono.apps.android.coreapi.type

enum class Core_ExhibitorMeetingAssignedActivityKind(
  val rawValue: String
) {
  MEETING_SENT("MEETING_SENT"),
  MEETING_RECEIVED("MEETING_RECEIVED"),
  MEETING_RECEIVED_REMINDER("MEETING_RECEIVED_REMINDER"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "meeting_sent" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_ExhibitorMeetingAssignedActivityKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
