package com.dravono.apps.core.data.program.details

import com.dravono.apps.android.coreapi.ProgramQuery
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.data.model.general.Discussion

/**
 * A session as its page shows it: the session with its speakers, its first attendees and its
 * live discussions.
 */
data class ProgramDetailsData(
    val programData: ProgramQuery.Data,
    val attendees: PagedResult<BasicEventPersonInfo>,
    val discussions: List<Discussion>
)
