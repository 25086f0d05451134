/*
 * Wraps PublicUserInfo.PhoneNumber's companion invoke as a ResponseFieldMapper, so each map call
 * reads one phone number from the reader.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PhoneNumberMapper : ResponseFieldMapper<PublicUserInfo.PhoneNumber> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.PhoneNumber = PublicUserInfo.PhoneNumber.invoke(responseReader)
}
