package com.dravono.apps.android.ui.meet

/** An item of the meeting booking steps' lists (a slot, a place). */
open class BaseItem
