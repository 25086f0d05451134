package app.common.android.base.utils

import app.cache.StringExtensionsKt

/** Null for a blank text (app.cache.StringExtensionsKt as extensions). */
fun String?.nullIfBlank(): String? = StringExtensionsKt.nullIfBlank(this)

/** Null for an empty text. */
fun String?.nullIfEmpty(): String? = StringExtensionsKt.nullIfEmpty(this)

/** Null for an empty collection. */
fun <T, C : Collection<T>> C?.nullIfEmptyCollection(): C? = StringExtensionsKt.nullIfEmptyCollection(this)
