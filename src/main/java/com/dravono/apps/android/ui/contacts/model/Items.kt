package com.dravono.apps.android.ui.contacts.model

import com.dravono.apps.android.ui.contacts.list.ContactListItem

/** An item the sort strategies put in the contacts list. */
interface Item : ContactListItem

/** A connection or a contact of the user (updateDate as ContactDateFormatter gives it). */
interface ContactItem : Item {
  val id: String
  /**
   * NameSortStrategy and LastNameSortStrategy take both their sections and their order from this
   * text.
   */
  val name: String
  /**
   * CompanySortStrategy puts a contact whose company is null or blank in the last, untitled group.
   */
  val company: String?
  val position: String?
  val updateDate: String?
}

/** A user the user is connected with; opens the person's profile. */
data class UserItem(
  override val id: String,
  override val name: String,
  override val company: String?,
  override val position: String?,
  val phoneNumber: String?,
  val phoneNumbers: List<String>,
  override val updateDate: String?,
  val website: String?
) : ContactItem

/** A contact of the user's own (a scanned business card, a contact typed in). */
data class ContactItemImpl(
  override val id: String,
  override val name: String,
  override val company: String?,
  override val position: String?,
  val phoneNumber: String?,
  val phoneNumbers: List<String>,
  override val updateDate: String?,
  val website: String?
) : ContactItem

/** The user's tags, shown above the contacts; a tag opens the contacts that carry it. */
data class ContactTags(val tags: List<TagItem>) : Item

/**
 * Not an Item, so it appears only inside ContactTags.
 */
data class TagItem(val id: String, val name: String)

/** The title of a section of the sorted contacts (a letter, a company, a day). */
data class SectionItem(val title: String) : Item
