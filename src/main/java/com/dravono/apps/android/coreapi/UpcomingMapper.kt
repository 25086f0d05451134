package com.dravono.apps.android.coreapi

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

/**
 * Maps a response reader to an Upcoming value, which may be null.
 */
class UpcomingMapper : m_2<GeneralInfoQuery.Upcoming?> {
  override
      fun map(responseReader: o_2): GeneralInfoQuery.Upcoming? = GeneralInfoQuery.Upcoming.invoke(responseReader)
}
