/*
 * Lets Apollo turn a response reader into the query's Data by delegating to
 * GeneralInfoQuery.Data.invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

class ResponseFieldMapper : com.apollographql.apollo.api.internal.ResponseFieldMapper<GeneralInfoQuery.Data> {
  override fun map(responseReader: ResponseReader): GeneralInfoQuery.Data = GeneralInfoQuery.Data.invoke(responseReader)
}
