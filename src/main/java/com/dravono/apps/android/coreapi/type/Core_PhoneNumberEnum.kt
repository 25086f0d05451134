package com.dravono.apps.android.coreapi.type

/**
 * The kind of a phone number
 */
enum class Core_PhoneNumberEnum(
  val rawValue: String
) {
  MOBILE("MOBILE"),

  LANDLINE("LANDLINE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive. Anything other than MOBILE or LANDLINE gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_PhoneNumberEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
