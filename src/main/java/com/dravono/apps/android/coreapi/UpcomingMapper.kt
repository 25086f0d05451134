/*
 * Apollo field mapper that builds an optional Upcoming from a response reader through
 * GeneralInfoQuery.Upcoming.invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UpcomingMapper : ResponseFieldMapper<GeneralInfoQuery.Upcoming?> {
  override
      fun map(responseReader: ResponseReader): GeneralInfoQuery.Upcoming? = GeneralInfoQuery.Upcoming.invoke(responseReader)
}
