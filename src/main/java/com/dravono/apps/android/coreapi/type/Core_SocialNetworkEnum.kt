package com.dravono.apps.android.coreapi.type

/**
 * Social networks
 */
enum class Core_SocialNetworkEnum(
  val rawValue: String
) {
  LINKEDIN("LINKEDIN"),
  TWITTER("TWITTER"),
  FACEBOOK("FACEBOOK"),
  SKYPE("SKYPE"),
  GOOGLEPLUS("GOOGLEPLUS"),
  YOUTUBE("YOUTUBE"),
  VIMEO("VIMEO"),
  INSTAGRAM("INSTAGRAM"),
  PINTEREST("PINTEREST"),
  TUMBLR("TUMBLR"),
  FLICKR("FLICKR"),
  SOUNDCLOUD("SOUNDCLOUD"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive. A network not listed here, or a different casing,
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_SocialNetworkEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
