package com.dravono.apps.core.ui.adapter.vh.documents

import com.dravono.apps.android.coreapi.type.Core_DocumentTypeEnum
import java.io.Serializable

/** What a document is, as the API types it. */
enum class DocumentType {
    FILE, IMAGE, VIDEO, DOCUMENT, LINK, UNKNOWN;

    companion object {
        /**
         * Compares the enum constant's name, not its raw value. Null or an unmatched name gives
         * UNKNOWN.
         */
        @JvmStatic
        fun fromValue(type: Core_DocumentTypeEnum?): DocumentType =
            values().firstOrNull { it.name == type?.name } ?: UNKNOWN
    }
}

/** A document of a session or exhibitor: its name, address and description. */
data class DocumentItem(
    val id: String,
    val name: String?,
    val url: String?,
    val description: String?,
    val type: DocumentType
) : Serializable

/** A card of documents and how many there are; expanded shows them all. */
data class DocumentsSection(val documents: List<DocumentItem>, val totalCount: Int, val expanded: Boolean)
