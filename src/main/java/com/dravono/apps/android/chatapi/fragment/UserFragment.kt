/*
 * Maps a chat user to and from a GraphQL response. The companion invoke reads a UserFragment field
 * by field through a ResponseReader, and marshaller writes the same fields back in the same order.
 * The nested externalRessource is read the same way. Its Fragments holder picks out which of five
 * fragments apply, going by the object's __typename. Each level keeps a private RESPONSE_FIELDS
 * array that both its reader and its writer index by position, so a moved or added entry must be
 * matched in both. FRAGMENT_DEFINITION is the GraphQL text these fields answer.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType

/**
 * A chat user and the app resource (person, bot, event or exhibitor) behind it.
 */
data class UserFragment(
  val __typename: String = "User",
  val id: String,
  val externalRessource: ExternalRessource?,
  val unreadMessageCount: Int?
) {
  /**
   * Writes the four fields in RESPONSE_FIELDS order. The cast is needed because writeCustom takes
   * only a CustomTypeField, and it holds because index 1 is declared with forCustomType.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@UserFragment.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@UserFragment.id)
    // When externalRessource is null, a null marshaller is passed for the field, which the
    // nullable entry at index 2 allows.
    writer.writeObject(RESPONSE_FIELDS[2], this@UserFragment.externalRessource?.marshaller())
    writer.writeInt(RESPONSE_FIELDS[3], this@UserFragment.unreadMessageCount)
  }

  /**
   * The resource behind a user. Its __typename names the concrete type, and the fields that type
   * brings are held in fragments.
   */
  data class ExternalRessource(
    val __typename: String = "ExternalRessourceInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ExternalRessource.__typename)
      // The fragments add their fields to this same writer rather than under a key of their own,
      // so the resource comes out as one flat object.
      this@ExternalRessource.fragments.marshaller().marshal(writer)
    }

    /**
     * externalRessourceInterfaceFragment is filled for any of the four listed types, and each
     * other slot only when __typename is its one type. So a Bot gives the interface and bot
     * fragments and leaves the other three null.
     */
    data class Fragments(
      val externalRessourceInterfaceFragment: ExternalRessourceInterfaceFragment?,
      val externalUser: ExternalUser?,
      val externalBotFragment: ExternalBotFragment?,
      val externalEventFragment: ExternalEventFragment?,
      val externalExhibitorFragment: ExternalExhibitorFragment?
    ) {
      /**
       * A null fragment passes a null marshaller, so only the filled fragments add fields.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.externalRessourceInterfaceFragment?.marshaller())
        writer.writeFragment(this@Fragments.externalUser?.marshaller())
        writer.writeFragment(this@Fragments.externalBotFragment?.marshaller())
        writer.writeFragment(this@Fragments.externalEventFragment?.marshaller())
        writer.writeFragment(this@Fragments.externalExhibitorFragment?.marshaller())
      }

      companion object {
        /**
         * Each entry reads the same __typename value. The reader checks it against the entry's
         * type condition before calling that fragment's own reader.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ExternalUser", "Bot", "Event", "Exhibitor")))),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ExternalUser")))),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Bot")))),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Event")))),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Exhibitor"))))
        )

        /**
         * Reads from the same reader as the enclosing ExternalRessource, after its __typename, so
         * every fragment sees the resource's own fields.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            externalRessourceInterfaceFragment = readFragment<ExternalRessourceInterfaceFragment>(RESPONSE_FIELDS[0]) { reader -> ExternalRessourceInterfaceFragment.invoke(reader) },
            externalUser = readFragment<ExternalUser>(RESPONSE_FIELDS[1]) { reader -> ExternalUser.invoke(reader) },
            externalBotFragment = readFragment<ExternalBotFragment>(RESPONSE_FIELDS[2]) { reader -> ExternalBotFragment.invoke(reader) },
            externalEventFragment = readFragment<ExternalEventFragment>(RESPONSE_FIELDS[3]) { reader -> ExternalEventFragment.invoke(reader) },
            externalExhibitorFragment = readFragment<ExternalExhibitorFragment>(RESPONSE_FIELDS[4]) { reader -> ExternalExhibitorFragment.invoke(reader) }
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * __typename is required, and !! throws if the response lacks it. The fragments are read
       * from the same reader, not from a nested object.
       */
      operator fun invoke(reader: ResponseReader): ExternalRessource = reader.run {
        ExternalRessource(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Index order is shared by marshaller and invoke. Entries 0 (__typename) and 1 (id) are
     * required, while 2 (externalRessource) and 3 (unreadMessageCount) may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("externalRessource", "externalRessource", null, true, null),
        ResponseField.forInt("unreadMessageCount", "unreadMessageCount", null, true, null)
    )

    /**
     * A document that spreads ...UserFragment needs this text alongside it, together with the
     * definitions of the five fragments it spreads in turn.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment UserFragment on User {
        |  __typename
        |  id
        |  externalRessource {
        |    __typename
        |    ...ExternalRessourceInterfaceFragment
        |    ...ExternalUser
        |    ...ExternalBotFragment
        |    ...ExternalEventFragment
        |    ...ExternalExhibitorFragment
        |  }
        |  unreadMessageCount
        |}
        """.trimMargin()

    /**
     * Builds a UserFragment from the current response object. id comes as the ID custom scalar and
     * is typed String. A missing __typename or id throws through !!, while a null
     * externalRessource or unreadMessageCount stays null.
     */
    operator fun invoke(reader: ResponseReader): UserFragment = reader.run {
      UserFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        externalRessource = readObject<ExternalRessource>(RESPONSE_FIELDS[2]) { reader -> ExternalRessource.invoke(reader) },
        unreadMessageCount = readInt(RESPONSE_FIELDS[3])
      )
    }
  }
}
