/*
 * Writes each social network as an object list item through its marshaller; a null list writes
 * nothing, and the element type is non-null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object SocialNetworksListWriter : Function2<List<PublicUserInfo.SocialNetwork>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(socialNetworks: List<PublicUserInfo.SocialNetwork>?, listItemWriter: ResponseWriter.ListItemWriter) {
    socialNetworks?.forEach { socialNetwork ->
      listItemWriter.writeObject(socialNetwork.marshaller())
    }
  }
}
