/*
 * Bundles a paged list of program entries with optional recommendations and a flag choosing grid
 * layout.
 */
package com.dravono.apps.core.data.model.event

import androidx.annotation.Keep
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.core.data.model.PagedResult

@Keep
data class ProgramListData(
    val program: PagedResult<ProgramBasicInfo>,
    val recommendations: List<ProgramBasicInfo>?,
    val isGrid: Boolean
)
