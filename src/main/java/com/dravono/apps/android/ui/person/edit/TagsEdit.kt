package com.dravono.apps.android.ui.person.edit

import com.dravono.apps.core.ui.model.ContactTagsEdit

/** The tags of a connection as the qualification edit shows them. */
typealias TagsEdit = ContactTagsEdit
