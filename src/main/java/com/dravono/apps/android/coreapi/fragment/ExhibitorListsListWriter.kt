package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.p_2

object ExhibitorListsListWriter : Function2<List<PublicUserInfo.ExhibitorList?>?, p_2.b, Unit> {
  override fun invoke(exhibitorLists: List<PublicUserInfo.ExhibitorList?>?, listItemWriter: p_2.b) {
    // Null elements are kept and passed on as null rather than skipped.
    exhibitorLists?.forEach { exhibitorList ->
      listItemWriter.c(exhibitorList?.marshaller())
    }
  }
}
