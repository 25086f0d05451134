package com.dravono.apps.android.ui.person.mask

/** No mask: the user's own profile is shown as it is. */
object NoMask : Mask()
