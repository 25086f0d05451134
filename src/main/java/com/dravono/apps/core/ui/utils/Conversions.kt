package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.core.ui.model.PersonItem

/** The colour this text names (#RRGGBB), or the default for a text that names none. */
fun String.toColorOrDefault(default: Int): Int = ViewUtils.parseColor(this, default)

/** An event person as the people cards show them; one with an account is known by its user id (the profile's key). */
fun BasicEventPersonInfo.toPersonItem(): PersonItem =
    PersonItem(userId ?: id, firstName.orEmpty(), lastName.orEmpty(), jobTitle, organization, photoUrl, null, false, type?.value)
