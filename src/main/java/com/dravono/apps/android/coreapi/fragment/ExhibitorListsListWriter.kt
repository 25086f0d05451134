/*
 * Writes each exhibitor list as an object item of a response list; a null list writes nothing, and
 * a null element passes a null marshaller.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object ExhibitorListsListWriter : Function2<List<PublicUserInfo.ExhibitorList?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(exhibitorLists: List<PublicUserInfo.ExhibitorList?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    exhibitorLists?.forEach { exhibitorList ->
      listItemWriter.writeObject(exhibitorList?.marshaller())
    }
  }
}
