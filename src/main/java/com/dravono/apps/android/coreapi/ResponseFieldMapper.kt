package com.dravono.apps.android.coreapi

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

/**
 * Entry mapper that builds the whole Data result from the response reader.
 */
class ResponseFieldMapper : m_2<GeneralInfoQuery.Data> {
  override fun map(responseReader: o_2): GeneralInfoQuery.Data = GeneralInfoQuery.Data.invoke(responseReader)
}
