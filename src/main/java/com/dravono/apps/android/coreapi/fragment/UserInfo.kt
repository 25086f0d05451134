/*
 * Turns the UserInfo GraphQL fragment into a data class and back. invoke reads seven fields from
 * an Apollo ResponseReader by their position in RESPONSE_FIELDS, and marshaller writes the same
 * fields in the same order. Only __typename is required; each flag and presenceStatus may be null
 * when the server omits it or sends null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * How the user relates to a person.
 */
data class UserInfo(
  val __typename: String = "Core_UserInfo",
  val hasReceivedRequest: Boolean?,
  val hasSentRequest: Boolean?,
  val isConnected: Boolean?,
  val isSelf: Boolean?,
  val isUser: Boolean?,
  val presenceStatus: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@UserInfo.__typename)
    writer.writeBoolean(RESPONSE_FIELDS[1], this@UserInfo.hasReceivedRequest)
    writer.writeBoolean(RESPONSE_FIELDS[2], this@UserInfo.hasSentRequest)
    writer.writeBoolean(RESPONSE_FIELDS[3], this@UserInfo.isConnected)
    writer.writeBoolean(RESPONSE_FIELDS[4], this@UserInfo.isSelf)
    writer.writeBoolean(RESPONSE_FIELDS[5], this@UserInfo.isUser)
    writer.writeString(RESPONSE_FIELDS[6], this@UserInfo.presenceStatus)
  }

  companion object {
    /**
     * Order is the contract: index 0 is __typename and 1 to 6 follow the constructor, so inserting
     * a field means shifting every index in both invoke and marshaller.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasReceivedRequest", "hasReceivedRequest", null, true, null),
        ResponseField.forBoolean("hasSentRequest", "hasSentRequest", null, true, null),
        ResponseField.forBoolean("isConnected", "isConnected", null, true, null),
        ResponseField.forBoolean("isSelf", "isSelf", null, true, null),
        ResponseField.forBoolean("isUser", "isUser", null, true, null),
        ResponseField.forString("presenceStatus", "presenceStatus", null, true, null)
    )

    /**
     * A plain selection with no spreads, so it can be appended to a document without any other
     * fragment definitions.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment UserInfo on Core_UserInfo {
        |  __typename
        |  hasReceivedRequest
        |  hasSentRequest
        |  isConnected
        |  isSelf
        |  isUser
        |  presenceStatus
        |}
        """.trimMargin()

    /**
     * A missing __typename throws through !!, while each Boolean and presenceStatus pass null
     * straight through, so callers must treat null apart from false.
     */
    operator fun invoke(reader: ResponseReader): UserInfo = reader.run {
      UserInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        hasReceivedRequest = readBoolean(RESPONSE_FIELDS[1]),
        hasSentRequest = readBoolean(RESPONSE_FIELDS[2]),
        isConnected = readBoolean(RESPONSE_FIELDS[3]),
        isSelf = readBoolean(RESPONSE_FIELDS[4]),
        isUser = readBoolean(RESPONSE_FIELDS[5]),
        presenceStatus = readString(RESPONSE_FIELDS[6])
      )
    }
  }
}
