package app.common.android.base.ui.cards.people

/** A group header in a list of people (e.g. a speaker type). */
data class HeaderItem(val title: String)

/**
 * A card of people (speakers, attendees): an optional title, the first people and group headers,
 * and how many there are in all; the tag names the list "see all" opens.
 */
data class PeopleSection(
    val titleRes: Int?,
    val items: List<Any>,
    val total: Int,
    val tag: String
)
