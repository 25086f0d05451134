/*
 * Lists six activity kinds plus UNKNOWN__, with each constant holding the exact string it is
 * matched against, here identical to its name.
 */
package com.dravono.apps.android.coreapi.type

enum class Core_ExhibitorMeetingUnassignedActivityKind(
  val rawValue: String
) {
  EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED("EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED"),
  MEETING_ACCEPTED_RECEIVED("MEETING_ACCEPTED_RECEIVED"),
  MEETING_CANCELLED_RECEIVED("MEETING_CANCELLED_RECEIVED"),
  MEETING_CANCELLED_SENT("MEETING_CANCELLED_SENT"),
  MEETING_DECLINED("MEETING_DECLINED"),
  MEETING_REMINDER("MEETING_REMINDER"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * A linear search over values(): any unmatched or differently cased string returns UNKNOWN__
     * instead of throwing.
     */
    fun safeValueOf(rawValue: String): Core_ExhibitorMeetingUnassignedActivityKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
