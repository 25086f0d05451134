package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dravono.apps.android.coreapi.fragment.ScanCodeResult
import com.dravono.apps.android.coreapi.type.Core_ConnectionDataInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Apollo operation for the Core_scanCode mutation. Only code is required; eventId and
 * connectionData default to Input.absent(), so they are left out of the variables entirely rather
 * than sent as null.
 */
data class ScanCodeMutation(
  val code: String,
  val eventId: Input<String?> = Input.absent(),
  val connectionData: Input<Core_ConnectionDataInput?> = Input.absent()
) : Mutation<ScanCodeMutation.Data, ScanCodeMutation.Data, Operation.Variables> {
  /**
   * Marked transient so the anonymous object is not serialized with the data class. It holds a
   * reference back to this mutation through this@ScanCodeMutation.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new marshaller is created on every call, and it reads the current property values of this
    // mutation.
    override fun marshaller(): InputFieldMarshaller =
        ScanCodeMutationVariablesMarshaller(this@ScanCodeMutation)
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is already the result type, so it passes through unchanged, and a null input stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun name(): OperationName = OPERATION_NAME

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that parsing goes through the same BufferedSource
   * path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query document and no persisted-query hash: autoPersistQueries is false and
   * withQueryDocument is true.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val core_scanCode: Core_scanCode
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], core_scanCode.marshaller())
    }

    companion object {
      /**
       * The argument map links each field argument to the operation variable of the same name. The
       * order in the map need not match the order of the variable declarations.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("Core_scanCode", "Core_scanCode",
            mapOf<String, Any>(
          "code" to mapOf("kind" to "Variable", "variableName" to "code"),
          "connectionData" to mapOf("kind" to "Variable", "variableName" to "connectionData"),
          "eventId" to mapOf("kind" to "Variable", "variableName" to "eventId")),
        false,
          null)
      )

      /**
       * Core_scanCode is declared non-null in RESPONSE_FIELDS, so a missing or null object in the
       * response throws here instead of producing a Data with a null field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<Core_scanCode>(RESPONSE_FIELDS[0]) {
          Core_scanCode(it)
        }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Core_scanCode(
    val __typename: String = "Core_ScanCodeResult",
    val fragments: Fragments
  ) {
    /**
     * The typename is written first, and the fragment then writes its own fields into the same
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val scanCodeResult: ScanCodeResult
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(scanCodeResult.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * readFragment yields null when the response typename does not match the fragment's type
         * condition, and the assertion then throws. The fragment is declared on
         * Core_ScanCodeResult, the field's own type, so a well-formed response always matches.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val scanCodeResult = reader.readFragment<ScanCodeResult>(RESPONSE_FIELDS[0]) {
            ScanCodeResult(it)
          }

          return Fragments(
              scanCodeResult = scanCodeResult!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Both entries name __typename. Only the first is read or written here; the fragment spread
       * relies on the typename already present in the response.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The __typename field is read before the fragments, and a null value fails the non-null
       * assertion. Fragments(reader) then reads the same response object through the
       * ScanCodeResult fragment.
       */
      operator fun invoke(reader: ResponseReader): Core_scanCode {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Core_scanCode(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Core_scanCode> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * This value must change whenever QUERY_DOCUMENT changes, or a server that looks up persisted
     * queries by id will run a different document.
     */
    const val OPERATION_ID: String =
        "5636c29a1ae952a610ed460a91c0608cfac5cc773d3d4a41089a063f53a4b21f"

    /**
     * The text is minified once, when the companion is initialized. Every fragment referenced in
     * the document must be defined within it, since the server receives only this single string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation ScanCodeMutation(${'$'}code: String!, ${'$'}eventId: ID, ${'$'}connectionData: Core_ConnectionDataInput) {
      |  Core_scanCode(code: ${'$'}code, connectionData: ${'$'}connectionData, eventId: ${'$'}eventId) {
      |    __typename
      |    ...ScanCodeResult
      |  }
      |}
      |fragment ScanCodeResult on Core_ScanCodeResult {
      |  __typename
      |  ... on Core_ScanCodeEventPerson {
      |    isNewConnection
      |    person {
      |      __typename
      |      ...BasicEventPersonInfo
      |    }
      |  }
      |  ... on Core_ScanCodeFailure {
      |    errorRedirectUrl
      |    errorCode
      |  }
      |  ... on Core_ScanCodeMe {
      |    me {
      |      __typename
      |      ...SelfUser
      |    }
      |  }
      |  ... on Core_ScanCodeUser {
      |    isNewConnection
      |    user {
      |      __typename
      |      ...PublicUser
      |    }
      |  }
      |}
      |fragment BasicEventPersonInfo on Core_EventPerson {
      |  __typename
      |  id
      |  userId
      |  firstName
      |  lastName
      |  jobTitle
      |  organization
      |  event {
      |    __typename
      |    ...EventBasicInfo
      |  }
      |  photoUrl
      |  userInfo {
      |    __typename
      |    ...UserInfo
      |  }
      |  type {
      |    __typename
      |    value
      |  }
      |}
      |fragment EventBasicInfo on Core_Event {
      |  __typename
      |  id: _id
      |  title
      |  beginsAt(format: ISO8601)
      |  bannerUrl
      |  endsAt(format: ISO8601)
      |  type
      |  timezone
      |  contents {
      |    __typename
      |    views {
      |      __typename
      |      ...MyVisitEventView
      |    }
      |  }
      |  userStatus {
      |    __typename
      |    isAdmin
      |    isAttending
      |  }
      |  canRegister
      |  ticketUrl
      |}
      |fragment MyVisitEventView on Core_EventMyVisitView {
      |  __typename
      |  tabs
      |}
      |fragment UserInfo on Core_UserInfo {
      |  __typename
      |  hasReceivedRequest
      |  hasSentRequest
      |  isConnected
      |  isSelf
      |  isUser
      |  presenceStatus
      |}
      |fragment SelfUser on Core_SelfUser {
      |  __typename
      |  phoneNumbers {
      |    __typename
      |    type
      |    formattedNumber
      |  }
      |  email
      |  websiteUrl
      |  addresses {
      |    __typename
      |    ... Address
      |  }
      |  ...PublicUser
      |}
      |fragment PublicUser on Core_PublicUserInterface {
      |  __typename
      |  id: _id
      |  biography
      |  labels
      |  socialNetworks {
      |    __typename
      |    ...SocialNetwork
      |  }
      |  exhibitorList {
      |    __typename
      |    ...BasicExhibitorInfo
      |  }
      |  pendingRequests {
      |    __typename
      |    ...Request
      |  }
      |  commonConnections(first: 5) {
      |    __typename
      |    nodes {
      |      __typename
      |      ...BasicUserInfo
      |    }
      |    pageInfo {
      |      __typename
      |      ...PageInfo
      |    }
      |  }
      |  ...PublicPerson
      |}
      |fragment Address on Core_Address {
      |  __typename
      |  street
      |  city
      |  type
      |  zipCode
      |  state
      |  country
      |  place
      |}
      |fragment PublicPerson on Core_PublicPersonInterface {
      |  __typename
      |  firstName
      |  lastName
      |  jobTitle
      |  organization
      |  biography
      |  photoUrl(size: ORIGINAL)
      |  photoThumbnail: photoUrl(size: SMALL)
      |  userInfo {
      |    __typename
      |    ...UserInfo
      |  }
      |  company {
      |    __typename
      |    ...Company
      |  }
      |}
      |fragment SocialNetwork on Core_SocialNetwork {
      |  __typename
      |  profile
      |  type
      |}
      |fragment BasicExhibitorInfo on Core_Exhibitor {
      |  __typename
      |  id: _id
      |  name
      |  description
      |  logoUrl
      |  booth
      |  type
      |  event {
      |    __typename
      |    ...EventBasicInfo
      |  }
      |  isBookmarked
      |  groupBy {
      |    __typename
      |    name
      |  }
      |}
      |fragment Request on Core_Request {
      |  __typename
      |  ... on Core_ConnectionRequestReceived {
      |    ...RequestInterface
      |  }
      |  ... on Core_ConnectionRequestSent {
      |    ...RequestInterface
      |  }
      |  ... on Core_MeetingRequestReceived {
      |    ...RequestInterface
      |    meeting {
      |      __typename
      |      ...Meeting
      |    }
      |  }
      |  ... on Core_MeetingRequestSent {
      |    ...RequestInterface
      |    meeting {
      |      __typename
      |      ...Meeting
      |    }
      |  }
      |}
      |fragment RequestInterface on Core_RequestInterface {
      |  __typename
      |  id
      |  user {
      |    __typename
      |    ...BasicUserInfo
      |  }
      |  eventPerson {
      |    __typename
      |    ...BasicEventPersonInfo
      |  }
      |  event {
      |    __typename
      |    ...EventBasicInfo
      |  }
      |  message
      |  sentAt(format: ISO8601)
      |  seen
      |  status
      |}
      |fragment BasicUserInfo on Core_PublicUserInterface {
      |  __typename
      |  id: _id
      |  ...BasicPersonInfo
      |}
      |fragment BasicPersonInfo on Core_PublicPersonInterface {
      |  __typename
      |  firstName
      |  lastName
      |  jobTitle
      |  organization
      |  photoUrl(size: ORIGINAL)
      |  photoThumbnail: photoUrl(size: SMALL)
      |  userStatus
      |  userInfo {
      |    __typename
      |    ...UserInfo
      |  }
      |}
      |fragment Meeting on Core_Meeting {
      |  __typename
      |  id
      |  beginsAt(format: ISO8601)
      |  endsAt(format: ISO8601)
      |  place {
      |    __typename
      |    ...MeetingPlace
      |  }
      |  status
      |  userRating
      |  event {
      |    __typename
      |    title
      |  }
      |  participants {
      |    __typename
      |    ...MeetingParticipant
      |  }
      |}
      |fragment MeetingPlace on Core_MeetingPlace {
      |  __typename
      |  id
      |  name
      |  group
      |  capacity
      |  remainingPlaces
      |  isVirtual
      |}
      |fragment MeetingParticipant on Core_MeetingParticipant {
      |  __typename
      |  exhibitor {
      |    __typename
      |    ...BasicExhibitorInfo
      |  }
      |  person {
      |    __typename
      |    ...BasicEventPersonInfo
      |  }
      |}
      |fragment PageInfo on Core_PageInfoType {
      |  __typename
      |  totalEdges
      |  nextCursor
      |  hasNextPage
      |  hasPreviousPage
      |}
      |fragment Company on Core_Company {
      |  __typename
      |  id
      |  name
      |  description
      |  industry
      |  websiteUrl
      |  logoUrl
      |  size
      |  tags
      |  userStatus
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ScanCodeMutation"
    }
  }
}
