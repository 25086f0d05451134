package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.p_2

object SocialNetworksListWriter : Function2<List<PublicUserInfo.SocialNetwork>?, p_2.b, Unit> {
  override fun invoke(socialNetworks: List<PublicUserInfo.SocialNetwork>?, listItemWriter: p_2.b) {
    // A null list writes no items; each element is written through its own marshaller.
    socialNetworks?.forEach { socialNetwork ->
      listItemWriter.c(socialNetwork.marshaller())
    }
  }
}
