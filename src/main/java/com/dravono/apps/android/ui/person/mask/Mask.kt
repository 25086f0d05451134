package com.dravono.apps.android.ui.person.mask

/**
 * What the profile tab shows over the user's own profile: nothing, or the event profile that has
 * changes waiting for the user.
 */
sealed class Mask
