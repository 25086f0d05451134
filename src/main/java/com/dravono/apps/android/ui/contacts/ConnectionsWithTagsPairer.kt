/*
 * An RxJava function that pairs every tags value it receives with the connections list it was
 * built with, so both arrive downstream together.
 */
package com.dravono.apps.android.ui.contacts

import com.dravono.apps.android.ui.contacts.model.ContactItem
import com.dravono.apps.android.ui.contacts.model.ContactTags
import io.reactivex.rxjava3.functions.Function

internal class ConnectionsWithTagsPairer(
  private val connections: List<ContactItem>
) : Function<ContactTags, Pair<List<ContactItem>, ContactTags>> {

  override fun apply(T: ContactTags) =
    Pair(connections, T)
}
