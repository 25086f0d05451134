/*
 * Maps the response of the "event" operation into nested Kotlin data classes and writes them back
 * out. In each nested class, invoke builds an instance from a reader by reading the entries of
 * RESPONSE_FIELDS by index, and marshaller writes the same values back in the same index order.
 * Contents holds a layout value and a list of View items, while SponsorsByCategory groups Sponsor
 * items. Each Sponsor reads its own __typename and hands the rest to Fragments, which holds two
 * nullable fragment types. The required fields are asserted with !!, so a null from the reader
 * fails the whole parse.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.ExhibitorSponsor
import com.dravono.apps.android.coreapi.fragment.UrlSponsor
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout
import g.a.a.i.l_2
import g.a.a.i.m_2
import g.a.a.i.n_2
import g.a.a.i.p_2

class EventQuery(
    val locale: String,
    val eventId: String
) : n_2<EventQuery.Data, EventQuery.Data, l_2.b> {

  companion object {

    /**
     * One anonymous object returns the fixed name "event" and is shared by every EventQuery
     * instance.
     */
    val OPERATION_NAME: m_2 = object : m_2 {
      override fun name() = "event"
    }

  }

  data class Contents(
    val __typename: String = "Core_EventContents",
    val viewsLayout: Core_EventViewsLayout,
    val views: List<View>
  ) {
    /**
     * viewsLayout is written as its rawValue string, and each View writes through its own
     * marshaller, so any change to the fields must be made in both invoke and marshaller.
     */
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], this@Contents.__typename)
      writer.f(RESPONSE_FIELDS[1], this@Contents.viewsLayout.rawValue)
      writer.d(RESPONSE_FIELDS[2], this@Contents.views) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.d(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * Both invoke and marshaller refer to these entries by position, so reordering the array
       * pairs values with the wrong fields.
       */
      private val RESPONSE_FIELDS = arrayOf(
          p_2.i("__typename", "__typename", null, false, null),
          p_2.d("viewsLayout", "viewsLayout", null, false, null),
          p_2.g("views", "views", null, false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<Contents> = g.a.a.i.u.m_2 { invoke(it) }

      /**
       * If the reader returns null for __typename, viewsLayout or views, !! throws a
       * NullPointerException. map { it!! } also rejects null list items, so a list such as [v1,
       * null] fails rather than yielding one view.
       */
      operator fun invoke(reader: g.a.a.i.u.o_2): Contents = Contents(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          viewsLayout = Core_EventViewsLayout.safeValueOf(reader.j(RESPONSE_FIELDS[1])!!),
          views = reader.k<View>(RESPONSE_FIELDS[2]) { reader ->
            reader.d<View> { reader -> View(reader) }
          }!!.map { it!! }
      )
    }
  }

  data class SponsorsByCategory(
    val __typename: String = "Core_SponsorCategory",
    /**
     * Name of the category
     */
    val name: String,
    /**
     * Sponsors within this category
     */
    val sponsors: List<Sponsor>
  ) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], this@SponsorsByCategory.__typename)
      writer.f(RESPONSE_FIELDS[1], this@SponsorsByCategory.name)
      writer.d(RESPONSE_FIELDS[2], this@SponsorsByCategory.sponsors) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.d(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          p_2.i("__typename", "__typename", null, false, null),
          p_2.i("name", "name", null, false, null),
          p_2.g("sponsors", "sponsors", null, false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<SponsorsByCategory> = g.a.a.i.u.m_2 { invoke(it) }

      /**
       * Uses the same non-null rules as Contents: a null name, a null sponsors list or a null
       * sponsor item throws during parsing.
       */
      operator fun invoke(reader: g.a.a.i.u.o_2): SponsorsByCategory = SponsorsByCategory(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          name = reader.j(RESPONSE_FIELDS[1])!!,
          sponsors = reader.k<Sponsor>(RESPONSE_FIELDS[2]) { reader ->
            reader.d<Sponsor> { reader -> Sponsor(reader) }
          }!!.map { it!! }
      )
    }
  }

  data class Sponsor(
    val __typename: String = "Core_SponsorUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
      writer.f(RESPONSE_FIELDS[0], this@Sponsor.__typename)
      // Sponsor writes only __typename itself and passes the same writer to Fragments, so the
      // fields of both land in one object.
      this@Sponsor.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          p_2.i("__typename", "__typename", null, false, null),
          p_2.i("__typename", "__typename", null, false, null)
      )

      fun Mapper(): g.a.a.i.u.m_2<Sponsor> = g.a.a.i.u.m_2 { invoke(it) }

      /**
       * The reader is passed on to Fragments unchanged, so the sponsor and its fragments are read
       * from the same response object.
       */
      operator fun invoke(reader: g.a.a.i.u.o_2): Sponsor = Sponsor(
          __typename = reader.j(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
      )
    }

    /**
     * Each fragment is read only when the sponsor's type matches its condition.
     */
    data class Fragments(
      val exhibitorSponsor: ExhibitorSponsor?,
      val urlSponsor: UrlSponsor?
    ) {
      /**
       * A missing fragment passes null instead of a marshaller. For example, a sponsor with only
       * urlSponsor set passes null first and then the UrlSponsor marshaller.
       */
      fun marshaller(): g.a.a.i.u.n_2 = g.a.a.i.u.n_2 { writer ->
        writer.g(this@Fragments.exhibitorSponsor?.marshaller())
        writer.g(this@Fragments.urlSponsor?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
            p_2.e("__typename", "__typename", listOf(p_2.c.a.b(arrayOf("Core_SponsorExhibitor")))),
            p_2.e("__typename", "__typename", listOf(p_2.c.a.b(arrayOf("Core_Sponsor"))))
        )

        fun Mapper(): g.a.a.i.u.m_2<Fragments> = g.a.a.i.u.m_2 { invoke(it) }

        /**
         * The condition "Core_SponsorExhibitor" guards exhibitorSponsor and "Core_Sponsor" guards
         * urlSponsor. Neither is asserted non-null, so a sponsor can end up with both fragments
         * null.
         */
        operator fun invoke(reader: g.a.a.i.u.o_2): Fragments = Fragments(
            exhibitorSponsor = reader.b<ExhibitorSponsor>(RESPONSE_FIELDS[0]) { reader -> ExhibitorSponsor(reader) },
            urlSponsor = reader.b<UrlSponsor>(RESPONSE_FIELDS[1]) { reader -> UrlSponsor(reader) }
        )
      }
    }
  }
}
