/*
 * Reads and writes a Core_Planning session summary with twenty response keys. They range from
 * scalars such as title and the ISO8601 beginsAt and endsAt to nested objects and lists. The
 * companion invoke reads each entry of RESPONSE_FIELDS by index and hands every nested object to
 * its nested class's invoke, which reads its own RESPONSE_FIELDS. Attendees' PageInfo and Stream
 * delegate further to the PageInfo and PlanningStream fragment classes. marshaller() walks the
 * same indices to write the tree back out. Nullability differs by field, and the !! calls in
 * invoke turn a null in a required field into a failed read.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * What a program card shows of a session.
 */
data class ProgramBasicInfo(
  val __typename: String = "Core_Planning",
  val id: String,
  val title: String,
  val beginsAt: String,
  val endsAt: String,
  val isBookmarked: Boolean,
  val htmlDescription: String?,
  val categories: List<Category>,
  val configuration: Configuration,
  val attendees: Attendees?,
  val placeName: String?,
  val type: String?,
  val speakerList: List<SpeakerList?>?,
  val evaluation: Evaluation?,
  val exhibitorList: List<ExhibitorList?>,
  val event: Event1?,
  val groupBy: GroupBy?,
  val canBookmark: Boolean,
  val bannerUrl: String?,
  val streams: List<Stream>?
) {
  /**
   * Every write uses the index its field has in RESPONSE_FIELDS. Moving an entry in that array
   * without moving it here and in invoke would pair values with the wrong entries.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ProgramBasicInfo.__typename)
    // id goes out under the response key id, which FRAGMENT_DEFINITION aliases from the schema
    // field _id.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ProgramBasicInfo.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ProgramBasicInfo.title)
    // beginsAt and endsAt are CORE_DATETIME custom scalars held as Strings, and their entries
    // carry the format argument ISO8601.
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@ProgramBasicInfo.beginsAt)
    writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@ProgramBasicInfo.endsAt)
    writer.writeBoolean(RESPONSE_FIELDS[5], this@ProgramBasicInfo.isBookmarked)
    writer.writeString(RESPONSE_FIELDS[6], this@ProgramBasicInfo.htmlDescription)
    writer.writeList(RESPONSE_FIELDS[7], this@ProgramBasicInfo.categories) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // configuration is non-null, so its marshaller is called without a safe call, unlike attendees
    // on the next line.
    writer.writeObject(RESPONSE_FIELDS[8], this@ProgramBasicInfo.configuration.marshaller())
    writer.writeObject(RESPONSE_FIELDS[9], this@ProgramBasicInfo.attendees?.marshaller())
    writer.writeString(RESPONSE_FIELDS[10], this@ProgramBasicInfo.placeName)
    writer.writeString(RESPONSE_FIELDS[11], this@ProgramBasicInfo.type)
    // speakerList and its elements may both be null; a null element is passed to writeObject as a
    // null marshaller, not skipped.
    writer.writeList(RESPONSE_FIELDS[12], this@ProgramBasicInfo.speakerList) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[13], this@ProgramBasicInfo.evaluation?.marshaller())
    // exhibitorList itself is non-null but its elements are nullable, hence value?.marshaller()
    // for each element.
    writer.writeList(RESPONSE_FIELDS[14], this@ProgramBasicInfo.exhibitorList) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[15], this@ProgramBasicInfo.event?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[16], this@ProgramBasicInfo.groupBy?.marshaller())
    writer.writeBoolean(RESPONSE_FIELDS[17], this@ProgramBasicInfo.canBookmark)
    writer.writeString(RESPONSE_FIELDS[18], this@ProgramBasicInfo.bannerUrl)
    // streams may be null as a whole, but its elements are non-null, so each is marshalled
    // directly.
    writer.writeList(RESPONSE_FIELDS[19], this@ProgramBasicInfo.streams) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
  }

  /**
   * value is required and color may be null; the categories list at index 7 allows neither a null
   * list nor a null element.
   */
  data class Category(
    val __typename: String = "Core_PlanningCategory",
    val value: String,
    val color: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Category.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Category.value)
      writer.writeString(RESPONSE_FIELDS[2], this@Category.color)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("value", "value", null, false, null),
          ResponseField.forString("color", "color", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Category = reader.run {
        Category(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          value = readString(RESPONSE_FIELDS[1])!!,
          color = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  /**
   * The configuration object is required at index 8 of the outer array, but maxSeats inside it may
   * be null.
   */
  data class Configuration(
    val __typename: String = "Core_PlanningConfiguration",
    val maxSeats: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Configuration.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Configuration.maxSeats)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("maxSeats", "maxSeats", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Configuration = reader.run {
        Configuration(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          maxSeats = readInt(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * Wraps an optional pageInfo, which reaches the PageInfo fragment class through the nested
   * PageInfo and its Fragments.
   */
  data class Attendees(
    val __typename: String = "Core_PlanningAttendees",
    val pageInfo: PageInfo?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Attendees.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Attendees.pageInfo?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Attendees = reader.run {
        Attendees(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader -> PageInfo.invoke(reader) }
        )
      }
    }
  }

  data class PageInfo(
    val __typename: String = "Core_PageInfoType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
      // The PageInfo fragment's fields are written into this writer beside __typename, flat rather
      // than nested.
      this@PageInfo.fragments.marshaller().marshal(writer)
    }

    /**
     * The fully qualified name is needed because inside ProgramBasicInfo the simple name PageInfo
     * resolves to the enclosing nested class, which would make the field refer to itself.
     */
    data class Fragments(
      val pageInfo: com.dravono.apps.android.coreapi.fragment.PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * No type condition is attached, and the !! makes a null PageInfo fragment throw
         * NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            pageInfo = readFragment<com.dravono.apps.android.coreapi.fragment.PageInfo>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.PageInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * A speaker entry keeps its __typename and an AsCore_PublicPersonInterface read through a
   * fragment entry, whose name and organization fields may each be null.
   */
  data class SpeakerList(
    val __typename: String = "Core_Speaker",
    val asCore_PublicPersonInterface: AsCore_PublicPersonInterface?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SpeakerList.__typename)
      writer.writeFragment(this@SpeakerList.asCore_PublicPersonInterface?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", null)
      )

      /**
       * readFragment may return null here, and the result is kept as it is with no !!.
       */
      operator fun invoke(reader: ResponseReader): SpeakerList = reader.run {
        SpeakerList(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          asCore_PublicPersonInterface = readFragment<AsCore_PublicPersonInterface>(RESPONSE_FIELDS[1]) { reader -> AsCore_PublicPersonInterface.invoke(reader) }
        )
      }
    }
  }

  data class AsCore_PublicPersonInterface(
    val __typename: String = "Core_PublicPersonInterface",
    val firstName: String?,
    val lastName: String?,
    val organization: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCore_PublicPersonInterface.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsCore_PublicPersonInterface.firstName)
      writer.writeString(RESPONSE_FIELDS[2], this@AsCore_PublicPersonInterface.lastName)
      writer.writeString(RESPONSE_FIELDS[3], this@AsCore_PublicPersonInterface.organization)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("firstName", "firstName", null, true, null),
          ResponseField.forString("lastName", "lastName", null, true, null),
          ResponseField.forString("organization", "organization", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsCore_PublicPersonInterface = reader.run {
        AsCore_PublicPersonInterface(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          firstName = readString(RESPONSE_FIELDS[1]),
          lastName = readString(RESPONSE_FIELDS[2]),
          organization = readString(RESPONSE_FIELDS[3])
        )
      }
    }
  }

  /**
   * grade is a required Int, so a null grade throws through !!, while comment may be null.
   */
  data class Evaluation(
    val __typename: String = "Core_PlanningEvaluation",
    val grade: Int,
    val comment: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Evaluation.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Evaluation.grade)
      writer.writeString(RESPONSE_FIELDS[2], this@Evaluation.comment)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("grade", "grade", null, false, null),
          ResponseField.forString("comment", "comment", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Evaluation = reader.run {
        Evaluation(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          grade = readInt(RESPONSE_FIELDS[1])!!,
          comment = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  /**
   * The _id entry uses the same name as key and schema field, unlike the aliased id of the
   * planning itself. name and the event object are required, while logoUrl may be null.
   */
  data class ExhibitorList(
    val __typename: String = "Core_Exhibitor",
    val _id: String,
    val name: String,
    val logoUrl: String?,
    val event: Event
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ExhibitorList.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ExhibitorList._id)
      writer.writeString(RESPONSE_FIELDS[2], this@ExhibitorList.name)
      writer.writeString(RESPONSE_FIELDS[3], this@ExhibitorList.logoUrl)
      writer.writeObject(RESPONSE_FIELDS[4], this@ExhibitorList.event.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("_id", "_id", null, false, CustomType.ID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("logoUrl", "logoUrl", null, true, null),
          ResponseField.forObject("event", "event", null, false, null)
      )

      /**
       * The event object goes through !!, so an exhibitor without one fails the read; logoUrl
       * stays nullable.
       */
      operator fun invoke(reader: ResponseReader): ExhibitorList = reader.run {
        ExhibitorList(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          _id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = readString(RESPONSE_FIELDS[2])!!,
          logoUrl = readString(RESPONSE_FIELDS[3]),
          event = readObject<Event>(RESPONSE_FIELDS[4]) { reader -> Event.invoke(reader) }!!
        )
      }
    }
  }

  /**
   * Event is the type of ExhibitorList.event and holds only the event id. Event1, used for the
   * planning's own event, adds configuration.
   */
  data class Event(
    val __typename: String = "Core_Event",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Event.id)
    }

    companion object {
      /**
       * Response key id is read from schema field _id, matching id: _id under exhibitorList.event
       * in FRAGMENT_DEFINITION.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): Event = reader.run {
        Event(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        )
      }
    }
  }

  data class Event1(
    val __typename: String = "Core_Event",
    val id: String,
    val configuration: Configuration1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Event1.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Event1.id)
      writer.writeObject(RESPONSE_FIELDS[2], this@Event1.configuration?.marshaller())
    }

    companion object {
      /**
       * Like Event, index 1 reads _id under key id, and index 2 adds the optional configuration
       * object.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
          ResponseField.forObject("configuration", "configuration", null, true, null)
      )

      /**
       * id is required, while configuration may be absent and stays null.
       */
      operator fun invoke(reader: ResponseReader): Event1 = reader.run {
        Event1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          configuration = readObject<Configuration1>(RESPONSE_FIELDS[2]) { reader -> Configuration1.invoke(reader) }
        )
      }
    }
  }

  /**
   * Holds the event's allowPlanningChange, which may be null; it is separate from Configuration,
   * which belongs to the planning and holds maxSeats.
   */
  data class Configuration1(
    val __typename: String = "Core_EventConfiguration",
    val allowPlanningChange: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Configuration1.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@Configuration1.allowPlanningChange)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("allowPlanningChange", "allowPlanningChange", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Configuration1 = reader.run {
        Configuration1(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          allowPlanningChange = readBoolean(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * name may be null even when the groupBy object itself is present.
   */
  data class GroupBy(
    val __typename: String = "Core_GroupByField",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GroupBy.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@GroupBy.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): GroupBy = reader.run {
        GroupBy(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * Each stream keeps __typename and delegates its fields to PlanningStream, where the stream's
   * concrete type decides which variant field is filled.
   */
  data class Stream(
    val __typename: String = "Core_PlanningStream",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Stream.__typename)
      // PlanningStream writes its __typename and variant fields into this same writer, so the
      // stream object is written flat.
      this@Stream.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val planningStream: PlanningStream
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.planningStream.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes a null PlanningStream fragment fail the read of the stream. That fails the
         * whole planning too, since stream elements are also forced non-null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            planningStream = readFragment<PlanningStream>(RESPONSE_FIELDS[0]) { reader -> PlanningStream.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Stream = reader.run {
        Stream(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Index 1 reads schema field _id under key id, and index 10 reads place under key placeName,
     * matching the aliases in FRAGMENT_DEFINITION; indices 3 and 4 pass format ISO8601. Each
     * optional flag matches the nullability of its constructor parameter, for example false at 7
     * for categories and true at 19 for streams.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forCustomType("beginsAt", "beginsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forCustomType("endsAt", "endsAt", mapOf("format" to "ISO8601"), false, CustomType.CORE_DATETIME, null),
        ResponseField.forBoolean("isBookmarked", "isBookmarked", null, false, null),
        ResponseField.forString("htmlDescription", "htmlDescription", null, true, null),
        ResponseField.forList("categories", "categories", null, false, null),
        ResponseField.forObject("configuration", "configuration", null, false, null),
        ResponseField.forObject("attendees", "attendees", null, true, null),
        ResponseField.forString("placeName", "place", null, true, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forList("speakerList", "speakerList", null, true, null),
        ResponseField.forObject("evaluation", "evaluation", null, true, null),
        ResponseField.forList("exhibitorList", "exhibitorList", null, false, null),
        ResponseField.forObject("event", "event", null, true, null),
        ResponseField.forObject("groupBy", "groupBy", null, true, null),
        ResponseField.forBoolean("canBookmark", "canBookmark", null, false, null),
        ResponseField.forString("bannerUrl", "bannerUrl", null, true, null),
        ResponseField.forList("streams", "streams", null, true, null)
    )

    /**
     * The text spreads ...PageInfo and ...PlanningStream, so a document sending this fragment also
     * needs those fragments' definitions. The aliases id: _id and placeName: place set the keys
     * RESPONSE_FIELDS reads.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ProgramBasicInfo on Core_Planning {
        |  __typename
        |  id: _id
        |  title
        |  beginsAt(format: ISO8601)
        |  endsAt(format: ISO8601)
        |  isBookmarked
        |  htmlDescription
        |  categories {
        |    __typename
        |    value
        |    color
        |  }
        |  configuration {
        |    __typename
        |    maxSeats
        |  }
        |  attendees {
        |    __typename
        |    pageInfo {
        |      __typename
        |      ...PageInfo
        |    }
        |  }
        |  placeName: place
        |  type
        |  speakerList {
        |    __typename
        |    ... on Core_PublicPersonInterface {
        |      firstName
        |      lastName
        |      organization
        |    }
        |  }
        |  evaluation {
        |    __typename
        |    grade
        |    comment
        |  }
        |  exhibitorList {
        |    __typename
        |    _id
        |    name
        |    logoUrl
        |    event {
        |      __typename
        |      id: _id
        |    }
        |  }
        |  event {
        |    __typename
        |    id: _id
        |    configuration {
        |      __typename
        |      allowPlanningChange
        |    }
        |  }
        |  groupBy {
        |    __typename
        |    name
        |  }
        |  canBookmark
        |  bannerUrl
        |  streams {
        |    __typename
        |    ...PlanningStream
        |  }
        |}
        """.trimMargin()

    /**
     * __typename, id, title, beginsAt, endsAt, isBookmarked, configuration and canBookmark pass
     * through !!, so a null in any of them throws NullPointerException. Lists differ. categories
     * throws on a null list or element. speakerList keeps nulls at both levels. exhibitorList
     * rejects a null list but keeps null elements. streams keeps a null list but throws on a null
     * element: streams null gives null, while a streams array holding one null throws.
     */
    operator fun invoke(reader: ResponseReader): ProgramBasicInfo = reader.run {
      ProgramBasicInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        title = readString(RESPONSE_FIELDS[2])!!,
        beginsAt = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
        endsAt = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
        isBookmarked = readBoolean(RESPONSE_FIELDS[5])!!,
        htmlDescription = readString(RESPONSE_FIELDS[6]),
        categories = readList<Category>(RESPONSE_FIELDS[7]) { reader -> reader.readObject<Category> { reader -> Category.invoke(reader) } }!!.map { it!! },
        configuration = readObject<Configuration>(RESPONSE_FIELDS[8]) { reader -> Configuration.invoke(reader) }!!,
        attendees = readObject<Attendees>(RESPONSE_FIELDS[9]) { reader -> Attendees.invoke(reader) },
        placeName = readString(RESPONSE_FIELDS[10]),
        type = readString(RESPONSE_FIELDS[11]),
        speakerList = readList<SpeakerList>(RESPONSE_FIELDS[12]) { reader -> reader.readObject<SpeakerList> { reader -> SpeakerList.invoke(reader) } },
        evaluation = readObject<Evaluation>(RESPONSE_FIELDS[13]) { reader -> Evaluation.invoke(reader) },
        exhibitorList = readList<ExhibitorList>(RESPONSE_FIELDS[14]) { reader -> reader.readObject<ExhibitorList> { reader -> ExhibitorList.invoke(reader) } }!!,
        event = readObject<Event1>(RESPONSE_FIELDS[15]) { reader -> Event1.invoke(reader) },
        groupBy = readObject<GroupBy>(RESPONSE_FIELDS[16]) { reader -> GroupBy.invoke(reader) },
        canBookmark = readBoolean(RESPONSE_FIELDS[17])!!,
        bannerUrl = readString(RESPONSE_FIELDS[18]),
        streams = readList<Stream>(RESPONSE_FIELDS[19]) { reader -> reader.readObject<Stream> { reader -> Stream.invoke(reader) } }?.map { it!! }
      )
    }
  }
}
