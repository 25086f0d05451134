/*
 * Models an event query's result as two advertisement variants and the exhibitor one of them
 * points to, each built from a response reader and written back through a marshaller. Each model's
 * companion holds a RESPONSE_FIELDS table. Its invoke reads entries by index and its marshaller
 * writes the same entries, so parsing and writing both depend on the table order.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.Input
import g.a.a.i.Operation
import g.a.a.i.Query
import g.a.a.i.ResponseField
import g.a.a.i.u.ResponseFieldMapper
import g.a.a.i.u.ResponseFieldMarshaller
import g.a.a.i.u.ResponseReader

class EventQuery(
  val id: Input<String>
) : Query<EventQuery.Data, EventQuery.Data, Operation.Variables> {
  /**
   * Exhibitor holds only its type name plus Fragments; its remaining data comes from the
   * BasicExhibitorInfo fragment.
   */
  data class Exhibitor(
    val __typename: String = "Core_Exhibitor",
    val fragments: Fragments
  ) {
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.i("__typename", "__typename", null, false, null),
        ResponseField.i("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Exhibitor> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * Entry 0 is read before the same reader goes to Fragments. The !! throws
       * NullPointerException on a null type name rather than build a partial object.
       */
      operator fun invoke(reader: ResponseReader): Exhibitor = Exhibitor(
        __typename = reader.j(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )    }

    /**
     * Writes the type name, then lets the fragment marshaller append to the same writer, matching
     * the read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }
    data class Fragments(
      val basicExhibitorInfo: BasicExhibitorInfo
    ) {
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.e("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }

        /**
         * The fragment is built from a nested reader through the BasicExhibitorInfo constructor;
         * if that returns null, the !! throws here.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          basicExhibitorInfo = reader.b<BasicExhibitorInfo>(RESPONSE_FIELDS[0]) { fragmentReader ->
            BasicExhibitorInfo(fragmentReader)
          }!!
        )      }

      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.g(basicExhibitorInfo.marshaller())
      }
    }
  }

  /**
   * Shared type for both advertisement variants, so a holder can serialize either one through
   * marshaller without knowing its class.
   */
  interface AdvertisementCore_AdvertisementUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsCore_ExhibitorAdvertisement(
    val __typename: String = "Core_ExhibitorAdvertisement",
    val id: String,
    val imageUrl: String,
    val exhibitor: Exhibitor
  ) : AdvertisementCore_AdvertisementUnion {
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.i("__typename", "__typename", null, false, null),
        ResponseField.b("id", "id", null, false, CustomType.ID, null),
        ResponseField.i("imageUrl", "imageUrl", null, false, null),
        ResponseField.h("exhibitor", "exhibitor", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<AsCore_ExhibitorAdvertisement> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * Reads entries 0 to 3 in order. Entry 1 is cast to CustomTypeField, so moving it to another
       * index throws ClassCastException. The exhibitor is parsed from a nested reader by
       * Exhibitor's invoke.
       */
      operator fun invoke(reader: ResponseReader): AsCore_ExhibitorAdvertisement = AsCore_ExhibitorAdvertisement(
        __typename = reader.j(RESPONSE_FIELDS[0])!!,
        id = reader.c<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        imageUrl = reader.j(RESPONSE_FIELDS[2])!!,
        exhibitor = reader.d<Exhibitor>(RESPONSE_FIELDS[3]) { objectReader ->
          Exhibitor(objectReader)
        }!!
      )    }

    /**
     * Writes the four entries in the order invoke reads them, with the exhibitor written through
     * its own marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.b(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.f(RESPONSE_FIELDS[2], imageUrl)
      writer.c(RESPONSE_FIELDS[3], exhibitor.marshaller())
    }
  }

  /**
   * Variant carrying a redirect URL in place of an exhibitor; its first three table entries match
   * the exhibitor variant index for index.
   */
  data class AsCore_RedirectUrlAdvertisement(
    val __typename: String = "Core_RedirectUrlAdvertisement",
    val id: String,
    val imageUrl: String,
    val redirectUrl: String
  ) : AdvertisementCore_AdvertisementUnion {
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.i("__typename", "__typename", null, false, null),
        ResponseField.b("id", "id", null, false, CustomType.ID, null),
        ResponseField.i("imageUrl", "imageUrl", null, false, null),
        ResponseField.i("redirectUrl", "redirectUrl", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<AsCore_RedirectUrlAdvertisement> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }

      /**
       * Every field is asserted non-null, so a missing redirectUrl throws NullPointerException
       * instead of producing a partial variant.
       */
      operator fun invoke(reader: ResponseReader): AsCore_RedirectUrlAdvertisement = AsCore_RedirectUrlAdvertisement(
        __typename = reader.j(RESPONSE_FIELDS[0])!!,
        id = reader.c<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        imageUrl = reader.j(RESPONSE_FIELDS[2])!!,
        redirectUrl = reader.j(RESPONSE_FIELDS[3])!!
      )    }

    /**
     * Follows invoke's index order, so any reordering of RESPONSE_FIELDS must change both methods
     * together.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], __typename)
      writer.b(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.f(RESPONSE_FIELDS[2], imageUrl)
      writer.f(RESPONSE_FIELDS[3], redirectUrl)
    }
  }

  companion object {

  }
}
