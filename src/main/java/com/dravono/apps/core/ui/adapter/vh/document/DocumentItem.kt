package com.dravono.apps.core.ui.adapter.vh.document

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravono.apps.android.coreapi.type.Core_DocumentTypeEnum

/** A document of an exhibitor or a session. */
data class DocumentItem(
    val id: String,
    val name: String?,
    val url: String?,
    val description: String?,
    val type: DocumentType
)

/** The kinds of document the server knows. */
enum class DocumentType {
    FILE, IMAGE, VIDEO, DOCUMENT, LINK, UNKNOWN;

    companion object {
        /**
         * Compares the server's raw value with the constant names. Null or any other value gives
         * UNKNOWN.
         */
        fun from(type: Core_DocumentTypeEnum?): DocumentType =
            values().firstOrNull { it.name == type?.rawValue } ?: UNKNOWN
    }
}

/** The first documents of a list, with the list's total; expanded shows them all. */
data class DocumentsCard(val items: List<DocumentItem>, val total: Int, val expanded: Boolean)

/** Opens a document in the app that views its kind. */
class DocumentViewer(private val context: Context) {
    fun open(document: DocumentItem, index: Int) {
        val url = document.url ?: return
        // NEW_TASK lets this start from a context that is not an activity. When no app handles the
        // address, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
