package base.ui.section.people

import com.dravono.apps.core.ui.model.PersonItem

/** The first people of a list, under a title, with the list's total. */
data class PeopleCard(val titleRes: Int, val items: List<PersonItem>, val total: Int)
