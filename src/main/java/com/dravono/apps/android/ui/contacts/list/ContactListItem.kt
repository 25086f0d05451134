package com.dravono.apps.android.ui.contacts.list

/** A row of the contacts list. */
interface ContactListItem
