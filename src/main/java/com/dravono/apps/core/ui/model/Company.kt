package com.dravono.apps.core.ui.model

import com.dravono.apps.core.ui.adapter.tags.TextTag
import java.io.Serializable

/**
 * A company as the screens show and edit it; one without an id is still to be created. isAdmin
 * and isMember tell the signed-in user's place in it.
 */
data class Company @JvmOverloads constructor(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val website: String? = null,
    val industry: String? = null,
    val logoUrl: String? = null,
    val size: String? = null,
    val tags: List<TextTag>? = null,
    val isAdmin: Boolean = false,
    val isMember: Boolean = isAdmin
) : Serializable {
    /**
     * Another name for id. isMember defaults to isAdmin, so an admin counts as a member unless a
     * value is given.
     */
    val companyId: String?
        get() = id

    /** Whether the company is stored on the server already (it has an id). */
    val exists: Boolean
        get() = id != null

    /** A company without a name stands for nothing. */
    fun isEmpty(): Boolean = name.isNullOrBlank()
}
