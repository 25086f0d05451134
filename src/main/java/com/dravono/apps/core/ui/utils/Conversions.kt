package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.core.ui.model.PersonItem

/** The colour this text names (#RRGGBB), or the default for a text that names none. */
fun String.toColorOrDefault(default: Int): Int = ViewUtils.parseColor(this, default)

/** An event person as the people cards show them. */
fun BasicEventPersonInfo.toPersonItem(): PersonItem =
    PersonItem(id, firstName.orEmpty(), lastName.orEmpty(), jobTitle, organization, photoUrl, null, false, type?.value)
