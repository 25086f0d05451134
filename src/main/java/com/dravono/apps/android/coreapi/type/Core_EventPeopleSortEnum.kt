package com.dravono.apps.android.coreapi.type

/**
 * Order of the people of a people view
 */
enum class Core_EventPeopleSortEnum(
  val rawValue: String
) {
  TYPE("TYPE"),
  LAST_NAME("LAST_NAME"),
  CREATED_AT("CREATED_AT"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * An unrecognized sort maps to UNKNOWN__. Matching is exact and case-sensitive.
     */
    fun safeValueOf(rawValue: String): Core_EventPeopleSortEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
