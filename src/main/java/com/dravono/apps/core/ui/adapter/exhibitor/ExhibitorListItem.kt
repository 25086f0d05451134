package com.dravono.apps.core.ui.adapter.exhibitor

/** A row of an exhibitor list (an exhibitor, or what lists show between them). */
sealed interface ExhibitorListItem

/** The exhibitor row as ExhibitorAdapter names it. */
typealias Exhibitor = ExhibitorItem

/** The group header row as ExhibitorAdapter names it. */
typealias Header = SectionHeaderItem
