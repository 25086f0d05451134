/*
 * Writes each string as a string list item, in list order; a null list writes no items.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object StringsListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
    strings?.forEach { string ->
      listItemWriter.writeString(string)
    }
  }
}
