package com.dravono.apps.core.ui.adapter.exhibitor

/** A row of an exhibitor list (an exhibitor, or what lists show between them). */
interface ExhibitorListItem
