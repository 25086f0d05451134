/*
 * Two ways of combining filter matches, sent and parsed by rawValue, with UNKNOWN__ for any
 * unrecognized string.
 */
package com.dravono.apps.android.coreapi.type

enum class Core_FilterOperation(
  val rawValue: String
) {
  SOME_SHOULD_MATCH("SOME_SHOULD_MATCH"),
  ALL_MUST_MATCH("ALL_MUST_MATCH"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): Core_FilterOperation = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
