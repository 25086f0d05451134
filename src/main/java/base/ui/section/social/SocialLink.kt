package base.ui.section.social

import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum

/** A link to a profile on a social network. */
data class SocialLink(val url: String, val type: SocialNetworkType)

/** The social networks the app shows a link to. */
enum class SocialNetworkType {
    FACEBOOK, TWITTER, LINKEDIN, INSTAGRAM, YOUTUBE;

    companion object {
        /** The network of this server value (its name, case ignored when asked), or null for another one. */
        fun from(type: Core_SocialNetworkEnum, ignoreCase: Boolean): SocialNetworkType? =
            values().firstOrNull { it.name.equals(type.rawValue, ignoreCase) }
    }
}
