package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.p_2

object StringsListWriter : Function2<List<String>?, p_2.b, Unit> {
  override fun invoke(strings: List<String>?, listItemWriter: p_2.b) {
    // A null list writes nothing; strings are written directly, without a marshaller.
    strings?.forEach { string ->
      listItemWriter.b(string)
    }
  }
}
