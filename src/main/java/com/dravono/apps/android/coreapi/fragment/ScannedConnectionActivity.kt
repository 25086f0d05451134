package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_ConnectionScanActivityKind
import com.dravono.apps.android.coreapi.type.CustomType

data class ScannedConnectionActivity(
  val __typename: String = "Core_ConnectionScanActivity",
  val scan: Scan,
  val kind: Core_ConnectionScanActivityKind
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ScannedConnectionActivity.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ScannedConnectionActivity.scan.marshaller())
    writer.writeString(RESPONSE_FIELDS[2], this@ScannedConnectionActivity.kind.rawValue)
  }

  data class Scan(
    val __typename: String = "Core_ConnectionScan",
    val user: User,
    val eventPerson: EventPerson?,
    val scannedAt: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Scan.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Scan.user.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this@Scan.eventPerson?.marshaller())
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Scan.scannedAt)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null),
          ResponseField.forObject("eventPerson", "eventPerson", null, true, null),
          ResponseField.forCustomType("scannedAt", "scannedAt", null, true, CustomType.CORE_DATETIME, null)
      )

      operator fun invoke(reader: ResponseReader): Scan = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
          User.invoke(reader)
        }!!
        val eventPerson = readObject<EventPerson>(RESPONSE_FIELDS[2]) { reader ->
          EventPerson.invoke(reader)
        }
        val scannedAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        Scan(
          __typename = __typename,
          user = user,
          eventPerson = eventPerson,
          scannedAt = scannedAt
        )
      }

      fun Mapper(): ResponseFieldMapper<Scan> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class User(
    val __typename: String = "Core_PublicUserInterface",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicUserInfo: BasicUserInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicUserInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val basicUserInfo = readFragment<BasicUserInfo>(RESPONSE_FIELDS[0]) { reader ->
            BasicUserInfo.invoke(reader)
          }!!
          Fragments(
            basicUserInfo = basicUserInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        User(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class EventPerson(
    val __typename: String = "Core_EventPerson",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EventPerson.__typename)
      this@EventPerson.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val basicEventPersonInfo: BasicEventPersonInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.basicEventPersonInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val basicEventPersonInfo = readFragment<BasicEventPersonInfo>(RESPONSE_FIELDS[0]) { reader ->
            BasicEventPersonInfo.invoke(reader)
          }!!
          Fragments(
            basicEventPersonInfo = basicEventPersonInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): EventPerson = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        EventPerson(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<EventPerson> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("scan", "scan", null, false, null),
        ResponseField.forEnum("kind", "kind", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ScannedConnectionActivity on Core_ConnectionScanActivity {
        |  __typename
        |  scan {
        |    __typename
        |    user {
        |      __typename
        |      ...BasicUserInfo
        |    }
        |    eventPerson {
        |      __typename
        |      ...BasicEventPersonInfo
        |    }
        |    scannedAt
        |  }
        |  kind
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): ScannedConnectionActivity = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val scan = readObject<Scan>(RESPONSE_FIELDS[1]) { reader ->
        Scan.invoke(reader)
      }!!
      val kind = readString(RESPONSE_FIELDS[2])!!.let { rawValue ->
        Core_ConnectionScanActivityKind.values().find { it.rawValue == rawValue } ?: Core_ConnectionScanActivityKind.UNKNOWN__
      }
      ScannedConnectionActivity(
        __typename = __typename,
        scan = scan,
        kind = kind
      )
    }

    fun Mapper(): ResponseFieldMapper<ScannedConnectionActivity> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
