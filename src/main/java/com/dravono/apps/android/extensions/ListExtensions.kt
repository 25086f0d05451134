package com.dravono.apps.android.extensions

/** A copy of the list with the element at index replaced. */
fun <T> List<T>.replaceAt(index: Int, element: T): List<T> =
    toMutableList().also { it[index] = element }
