/*
 * Defines two planning activity kinds and an UNKNOWN__ fallback, looked up by exact raw string in
 * safeValueOf.
 */
package com.dravono.apps.android.coreapi.type

enum class Core_PlanningActivityKind(
  val rawValue: String
) {
  SESSION_REMINDER("SESSION_REMINDER"),
  SESSION_FEEDBACK("SESSION_FEEDBACK"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): Core_PlanningActivityKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
