package com.dravono.apps.android.ui.exhibitor.linked

/** The first linked exhibitors (and their group headers), with the number of all of them. */
data class LinkedExhibitorsSection(val exhibitors: List<Any>, val total: Int)
