package app.domain.common.ui.model.items.program

/** The header of a page's programme section: its title and the number of sessions. */
data class ProgramsHeader(val titleRes: Int, val total: Int)
