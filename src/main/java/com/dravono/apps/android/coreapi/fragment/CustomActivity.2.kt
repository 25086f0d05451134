/*
 * Converts one GraphQL fragment result, an activity with a content block and a polymorphic
 * resource, between Apollo's response reader and writer and immutable Kotlin data classes. Reading
 * starts at CustomActivity.invoke, which reads __typename and then passes readers down to
 * Content.invoke and Resource.invoke. Resource tries four type-conditioned fragments, and the
 * variants that carry an event read their EventBasicInfo fragment through a nested Fragments
 * holder. Writing runs the other way: each marshaller writes its own fields and then delegates to
 * its children's marshallers. Each class has a private RESPONSE_FIELDS array, and both its invoke
 * and its marshaller index into it by position, so the two must keep the same order.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader



/**
 * Root of the tree. Both content and resource are required. The __typename default only applies
 * when the class is built directly, since invoke always passes the value read from the response.
 */
data class CustomActivity(
  val __typename: String = "Core_CustomActivity",
  val content: Content,
  val resource: Resource
) {
  /**
   * Writes the fields in RESPONSE_FIELDS order. Content and resource are written as nested objects
   * through their own marshallers, so those classes define their field layout.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], content.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], resource.marshaller())
  }

  companion object {
    /**
     * Indexes 0 to 2 are used by position in both marshaller and invoke. Each false flag marks a
     * field as non-optional, which matches the !! checks in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("content", "content", null, false, null),
      ResponseField.forObject("resource", "resource", null, false, null)
    )

    /**
     * Reads each field in order and asserts it with !!, so a response missing __typename, content
     * or resource throws a NullPointerException here instead of producing a partial object. Each
     * lambda's reader parameter shadows the outer one, and that inner reader is the one handed to
     * Content.invoke or Resource.invoke.
     */
    operator fun invoke(reader: ResponseReader): CustomActivity {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val content = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
        Content.invoke(reader)
      }!!
      val resource = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
        Resource.invoke(reader)
      }!!
      return CustomActivity(__typename, content, resource)
    }

    /**
     * Query text for this fragment. Its names and aliases must match the RESPONSE_FIELDS arrays
     * below: id: _id pairs with forCustomType("id", "_id"), and _event: event pairs with
     * forObject("_event", "event"). The text spreads EventBasicInfo, so any GraphQL document that
     * carries it must also define that fragment.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment CustomActivity on Core_CustomActivity {\n" +
            "  __typename\n" +
            "  content {\n" +
            "    __typename\n" +
            "    title\n" +
            "    message\n" +
            "  }\n" +
            "  resource {\n" +
            "    __typename\n" +
            "    ... on Core_Planning {\n" +
            "      id: _id\n" +
            "      title\n" +
            "      beginsAt(format: ISO8601)\n" +
            "      endsAt(format: ISO8601)\n" +
            "      event {\n" +
            "        __typename\n" +
            "        ...EventBasicInfo\n" +
            "      }\n" +
            "    }\n" +
            "    ... on Core_Exhibitor {\n" +
            "      id: _id\n" +
            "      name\n" +
            "      logoUrl\n" +
            "      description\n" +
            "      _event: event {\n" +
            "        __typename\n" +
            "        ...EventBasicInfo\n" +
            "      }\n" +
            "    }\n" +
            "    ... on Core_Event {\n" +
            "      ...EventBasicInfo\n" +
            "    }\n" +
            "    ... on Core_ActivityRedirectUrl {\n" +
            "      url\n" +
            "    }\n" +
            "  }\n" +
            "}"

    /**
     * Wraps invoke() as an ResponseFieldMapper so callers can map a reader without naming the companion.
     */
    fun Mapper(): ResponseFieldMapper<CustomActivity> {
      ResponseFieldMapper.Companion.run { return object : ResponseFieldMapper<CustomActivity> {
        override fun map(responseReader: ResponseReader) = CustomActivity(responseReader)
      }
    }
   }
  }

  /**
   * Common type of the four As* variants, so code holding any one of them can write it back
   * through marshaller without knowing which one it is. Resource itself does not implement it.
   */
  interface ResourceCore_CustomActivityResource {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Holds the polymorphic resource as four nullable slots, one for each concrete type named in the
   * fragment text. Which slots get filled depends on what the reader returns for each condition,
   * and nothing here requires exactly one of them to be set.
   */
  data class Resource(
    val __typename: String = "Core_CustomActivityResource",
    val asCore_Planning: AsCore_Planning?,
    val asCore_Exhibitor: AsCore_Exhibitor?,
    val asCore_Event: AsCore_Event?,
    val asCore_ActivityRedirectUrl: AsCore_ActivityRedirectUrl?
  ) {
    /**
     * Writes __typename and then each variant in a fixed order. An empty slot passes null to
     * writeFragment rather than being skipped, so every resource makes the same sequence of calls.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asCore_Planning?.marshaller())
      writer.writeFragment(asCore_Exhibitor?.marshaller())
      writer.writeFragment(asCore_Event?.marshaller())
      writer.writeFragment(asCore_ActivityRedirectUrl?.marshaller())
    }

    companion object {
      // One type-conditioned fragment field per concrete resource type
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_Planning")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_Exhibitor")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_Event")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_ActivityRedirectUrl"))))
      )

      /**
       * Reads __typename first, then offers the reader to each conditioned field in index order 1
       * to 4. None of the four results is asserted with !!, so any null is stored as it is. For
       * example, for a resource whose __typename is "Core_Exhibitor", only the condition at index
       * 2 names that type, and its block is the one that builds an AsCore_Exhibitor.
       */
      operator fun invoke(reader: ResponseReader): CustomActivity.Resource {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!

        val condition_asCore_Planning = reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
          CustomActivity.AsCore_Planning.invoke(reader)
        }

        val condition_asCore_Exhibitor = reader.readFragment(RESPONSE_FIELDS[2]) { reader ->
          CustomActivity.AsCore_Exhibitor.invoke(reader)
        }

        val condition_asCore_Event = reader.readFragment(RESPONSE_FIELDS[3]) { reader ->
          CustomActivity.AsCore_Event.invoke(reader)
        }

        val condition_asCore_ActivityRedirectUrl = reader.readFragment(RESPONSE_FIELDS[4]) { reader ->
          CustomActivity.AsCore_ActivityRedirectUrl.invoke(reader)
        }

        return CustomActivity.Resource(__typename, condition_asCore_Planning,
            condition_asCore_Exhibitor, condition_asCore_Event,
            condition_asCore_ActivityRedirectUrl)
      }

      /**
       * Like every Mapper here, this returns a new object with no state whose map just calls
       * invoke, so one instance can be created once and reused.
       */
      fun Mapper(): ResponseFieldMapper<Resource> {
        ResponseFieldMapper.Companion.run { return object : ResponseFieldMapper<Resource> {
          override fun map(responseReader: ResponseReader) = Resource(responseReader)
        }
      }
     }
    }
  }

  /**
   * Planning variant. Every scalar field is required. Only event is nullable, unlike the
   * exhibitor's _event, which is required.
   */
  data class AsCore_Planning(
    val __typename: String = "Core_Planning",
    val id: String,
    val title: String,
    val beginsAt: String,
    val endsAt: String,
    val event: Event?
  ) : ResourceCore_CustomActivityResource {
    /**
     * Indexes 1, 3 and 4 are custom scalars, so they are written through writeCustom with a
     * CustomTypeField cast. The cast holds because those entries are built with forCustomType.
     * When there is no event, event?.marshaller() passes null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, beginsAt)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, endsAt)
      writer.writeObject(RESPONSE_FIELDS[5], event?.marshaller())
    }

    companion object {
      /**
       * beginsAt and endsAt carry the argument format ISO8601, matching beginsAt(format: ISO8601)
       * in the fragment text. The optional flag on event is true, which is why invoke does not
       * assert it.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forCustomType("beginsAt", "beginsAt", mapOf(Pair("format", "ISO8601")), false,
            CustomType.CORE_DATETIME, null),
        ResponseField.forCustomType("endsAt", "endsAt", mapOf(Pair("format", "ISO8601")), false,
            CustomType.CORE_DATETIME, null),
        ResponseField.forObject("event", "event", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): CustomActivity.AsCore_Planning {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // id is read through a custom scalar field, which is why it is cast to ResponseField.CustomTypeField. The response
        // key is "id" while the server field is "_id", matching "id: _id" in the fragment text.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val title = reader.readString(RESPONSE_FIELDS[2])!!
        // Both dates are read as String through the CORE_DATETIME custom type, and both are
        // asserted non-null.
        val beginsAt = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val endsAt = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
        // No !! here, so a missing event gives a Planning whose event is null rather than an
        // exception.
        val event = reader.readObject(RESPONSE_FIELDS[5]) { reader ->
          CustomActivity.Event.invoke(reader)
        }

        return CustomActivity.AsCore_Planning(__typename, id, title, beginsAt, endsAt,
            event)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.AsCore_Planning> {
        ResponseFieldMapper.Companion.run { return object : ResponseFieldMapper<CustomActivity.AsCore_Planning> {
          override fun map(responseReader: ResponseReader) =
              AsCore_Planning(responseReader)
        }
      }
     }
    }
  }

  /**
   * Event attached to a planning. Apart from __typename it has no fields of its own; everything
   * else comes from the EventBasicInfo fragment held in fragments.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragments writes into this same writer rather than into a nested object, so
      // EventBasicInfo's fields sit beside __typename at the event's level.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader):
          CustomActivity.Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Passes the same reader on rather than opening a nested object, so the fragment is read
        // from the event object that is already being read.
        val fragments = CustomActivity.Event.Fragments.invoke(reader)
        return CustomActivity.Event(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.Event>
          {
        ResponseFieldMapper.Companion.run {
          return object : ResponseFieldMapper<CustomActivity.Event> {
            override fun map(responseReader: ResponseReader) = Event(responseReader)
          }
        }
      }
    }

    /**
     * Holds the one fragment spread inside an event. eventBasicInfo is required.
     */
    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        /**
         * The condition list is null, so this fragment field carries no type condition.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader):
            CustomActivity.Event.Fragments {
          // Asserted with !!, so an event whose EventBasicInfo comes back null throws here and
          // fails the whole CustomActivity read.
          val eventBasicInfo = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity.Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): ResponseFieldMapper<CustomActivity.Event.Fragments>
            {
          ResponseFieldMapper.Companion.run {
            return object : ResponseFieldMapper<CustomActivity.Event.Fragments> {
              override fun map(responseReader: ResponseReader) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Exhibitor variant. logoUrl and description may be null; id, name and _event are required.
   */
  data class AsCore_Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val id: String,
    val name: String,
    val logoUrl: String?,
    val description: String?,
    val _event: _Event
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], logoUrl)
      writer.writeString(RESPONSE_FIELDS[4], description)
      // Written under the response key _event, which matches the alias _event: event in the
      // fragment text.
      writer.writeObject(RESPONSE_FIELDS[5], _event.marshaller())
    }

    companion object {
      /**
       * The optional flags, true only for logoUrl and description, line up with the two reads in
       * invoke that lack !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("logoUrl", "logoUrl", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forObject("_event", "event", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CustomActivity.AsCore_Exhibitor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val logoUrl = reader.readString(RESPONSE_FIELDS[3])
        val description = reader.readString(RESPONSE_FIELDS[4])
        // Unlike the planning's event, _event is asserted, so an exhibitor without an event
        // throws.
        val _event = reader.readObject(RESPONSE_FIELDS[5]) { reader ->
          CustomActivity._Event.invoke(reader)
        }!!

        return CustomActivity.AsCore_Exhibitor(__typename, id, name, logoUrl, description,
            _event)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.AsCore_Exhibitor> {
        ResponseFieldMapper.Companion.run { return object : ResponseFieldMapper<CustomActivity.AsCore_Exhibitor> {
          override fun map(responseReader: ResponseReader) =
              AsCore_Exhibitor(responseReader)
        }
      }
     }
    }
  }

  /**
   * Same shape as Event, but this is the type of the exhibitor's aliased _event field, so a change
   * to one class does not carry over to the other.
   */
  data class _Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader):
          CustomActivity._Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // As in Event, the fragment is read from the same reader, at the level of the _event
        // object.
        val fragments =
            CustomActivity._Event.Fragments.invoke(reader)
        return CustomActivity._Event(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity._Event>
          {
        ResponseFieldMapper.Companion.run {
          return object : ResponseFieldMapper<CustomActivity._Event> {
            override fun map(responseReader: ResponseReader) = _Event(responseReader)
          }
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader):
            CustomActivity._Event.Fragments {
          val eventBasicInfo = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity._Event.Fragments(eventBasicInfo)
        }

        fun Mapper():
            ResponseFieldMapper<CustomActivity._Event.Fragments> {
          ResponseFieldMapper.Companion.run {
            return object :
                ResponseFieldMapper<CustomActivity._Event.Fragments> {
              override fun map(responseReader: ResponseReader) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Event variant of the resource itself. The resource object is the event, so EventBasicInfo is
   * read directly at the resource level with no nested event field, matching the bare
   * ...EventBasicInfo under ... on Core_Event.
   */
  data class AsCore_Event(
    val __typename: String = "Core_Event",
    val fragments: Fragments
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CustomActivity.AsCore_Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = CustomActivity.AsCore_Event.Fragments.invoke(reader)
        return CustomActivity.AsCore_Event(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.AsCore_Event> {
        ResponseFieldMapper.Companion.run {
          return object : ResponseFieldMapper<CustomActivity.AsCore_Event> {
            override fun map(responseReader: ResponseReader) = AsCore_Event(responseReader)
          }
        }
      }
    }

    data class Fragments(
      val eventBasicInfo: EventBasicInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(eventBasicInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): CustomActivity.AsCore_Event.Fragments {
          val eventBasicInfo = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            EventBasicInfo.invoke(reader)
          }!!

          return CustomActivity.AsCore_Event.Fragments(eventBasicInfo)
        }

        fun Mapper(): ResponseFieldMapper<CustomActivity.AsCore_Event.Fragments> {
          ResponseFieldMapper.Companion.run {
            return object : ResponseFieldMapper<CustomActivity.AsCore_Event.Fragments> {
              override fun map(responseReader: ResponseReader) = Fragments(responseReader)
            }
          }
        }
      }
    }
  }

  /**
   * Redirect variant. url is required and is read as a plain string with !!.
   */
  data class AsCore_ActivityRedirectUrl(
    val __typename: String = "Core_ActivityRedirectUrl",
    val url: String
  ) : ResourceCore_CustomActivityResource {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader):
          CustomActivity.AsCore_ActivityRedirectUrl {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!
        return CustomActivity.AsCore_ActivityRedirectUrl(__typename, url)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.AsCore_ActivityRedirectUrl>
          {
        ResponseFieldMapper.Companion.run {
          return object : ResponseFieldMapper<CustomActivity.AsCore_ActivityRedirectUrl> {
            override fun map(responseReader: ResponseReader) = AsCore_ActivityRedirectUrl(responseReader)
          }
        }
      }
    }
  }

  /**
   * Text of the activity. Both title and message are required, and invoke throws through !! if
   * either one is missing.
   */
  data class Content(
    val __typename: String = "Core_ActivityContent",
    val title: String,
    val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("message", "message", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CustomActivity.Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])!!
        val message = reader.readString(RESPONSE_FIELDS[2])!!
        return CustomActivity.Content(__typename, title, message)
      }

      fun Mapper(): ResponseFieldMapper<CustomActivity.Content> {
        ResponseFieldMapper.Companion.run { return object : ResponseFieldMapper<CustomActivity.Content> {
          override fun map(responseReader: ResponseReader) = Content(responseReader)
        }
      }
     }
    }
  }
}
