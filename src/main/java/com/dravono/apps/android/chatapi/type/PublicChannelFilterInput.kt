/*
 * Serializes the public channel filter, writing each field only when its Input is defined.
 */
package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Narrows the public channels to the given ids and to those linked to the given resource.
 */
data class PublicChannelFilterInput(
  val channelIds: Input<List<String>> = Input.absent(),
  val externalLink: Input<ExternalLinkInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@PublicChannelFilterInput.channelIds.defined) {
      // A defined null list gives a null ListWriter, which writes an explicit null. Otherwise each
      // id is written as a string, in order.
      writer.writeList("channelIds", this@PublicChannelFilterInput.channelIds.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter -> list.forEach { listItemWriter.writeString(it) } }
      })
    }
    if (this@PublicChannelFilterInput.externalLink.defined) {
      // A defined null writes externalLink as null. A set link writes its own id and type.
      writer.writeObject("externalLink", this@PublicChannelFilterInput.externalLink.value?.marshaller())
    }
  }
}
