package com.dravono.apps.android.ui.contacts.sort

import com.dravono.apps.android.ui.contacts.model.ContactItem
import com.dravono.apps.android.ui.contacts.model.ContactTags
import com.dravono.apps.android.ui.contacts.model.Item
import com.dravono.apps.android.ui.contacts.model.SectionItem

/**
 * Orders the contacts into titled sections of key T (the tags first, when there are some); the
 * contacts without a key come last, without a title.
 */
interface SortStrategy<T : Comparable<T>> {
  fun sectionOf(item: ContactItem): T?

  /** The text the contacts are ordered by inside a section. */
  fun orderKey(item: ContactItem): String = item.name

  val descending: Boolean
    get() = false

  /**
   * The tags row comes first, and only when there are tags. Each section's title is followed by
   * its contacts, and contacts without a key come last with no title.
   */
  fun sort(tags: ContactTags, items: List<ContactItem>): List<Item> {
    val order: Comparator<T> = if (descending) reverseOrder() else naturalOrder()
    // Sorting on the section key first keeps each key's contacts together. groupBy keeps
    // first-seen order, so the sections come out sorted. Inside a section, order ignores case.
    val sorted = items.sortedWith(
      compareBy<ContactItem, T?>(nullsLast(order)) { sectionOf(it) }
        .thenBy(String.CASE_INSENSITIVE_ORDER) { orderKey(it) }
    )
    val result = mutableListOf<Item>()
    if (tags.tags.isNotEmpty()) result.add(tags)
    sorted.groupBy { sectionOf(it) }.forEach { (section, contacts) ->
      if (section != null) result.add(SectionItem(section.toString()))
      result.addAll(contacts)
    }
    return result
  }
}

/**
 * The first non-space character, upper-cased: "  bob" gives "B". A blank text gives null, which
 * sends the contact to the last, untitled group.
 */
private fun initialOf(text: String): String? = text.trim().firstOrNull()?.uppercaseChar()?.toString()

/** By first name, under its initial. */
class NameSortStrategy : SortStrategy<String> {
  override fun sectionOf(item: ContactItem) = initialOf(item.name)
}

/** By last name (the name's last word), under its initial. */
class LastNameSortStrategy : SortStrategy<String> {
  /**
   * The name's last word: "Ann Lee Roe" gives "Roe". A one-word name is its own key.
   */
  override fun orderKey(item: ContactItem) = item.name.trim().substringAfterLast(' ')
  override fun sectionOf(item: ContactItem) = initialOf(orderKey(item))
}

/** By company, one section each; those without one last. */
class CompanySortStrategy : SortStrategy<String> {
  override fun sectionOf(item: ContactItem) = item.company?.trim()?.takeIf { it.isNotEmpty() }
}

/** By the day the contact was last updated, newest first. */
class DateSortStrategy : SortStrategy<String> {
  override val descending get() = true
  /**
   * Sections order by the text of updateDate, reversed. Contacts without a date still come last.
   */
  override fun sectionOf(item: ContactItem) = item.updateDate
}
