package com.dravono.apps.core.ui.model

/** A person as the people rows and cards show them. */
data class PersonItem(
    val id: String,
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val type: String?
) {
    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
