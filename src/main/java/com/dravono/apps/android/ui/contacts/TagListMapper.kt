/*
 * Turns a list of tag entities into ContactTags, creating one TagItem per entity with the entity's
 * name given as both arguments, in the same order.
 */
package com.dravono.apps.android.ui.contacts

import com.dravono.apps.android.ui.contacts.model.ContactTags
import com.dravono.apps.android.ui.contacts.model.TagItem
import com.dravono.apps.core.data.db.room.entity.contact.TagEntity
import io.reactivex.rxjava3.functions.Function

internal object TagListMapper : Function<List<TagEntity>, ContactTags> {

  override fun apply(T: List<TagEntity>) = ContactTags(T.mapTo(ArrayList(T.size)) { it ->
    TagItem(it.name, it.name)
  })
}
