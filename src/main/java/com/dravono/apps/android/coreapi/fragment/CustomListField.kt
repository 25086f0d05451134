package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Holds one list field; every property is required, and __typename defaults to the schema type
 * name so a value built in code still carries it.
 */
data class CustomListField(
  val __typename: String = "Core_CustomListField",
  val id: String,
  val name: String,
  val values: List<String>
) {
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
    writer.f(RESPONSE_FIELDS[2], name)
    // A null list writes no items; each string is written as a separate list element.
    writer.d(RESPONSE_FIELDS[3], values) { value, listItemWriter ->
        value?.forEach { listItemWriter.b(it) }
    }
  }

  companion object {
    /**
     * Writer and reader index this array by position, so its order must match the query fields and
     * both methods.
     */
    private val RESPONSE_FIELDS: Array<p_2> = run {
      val builder = p_2.g_4
      arrayOf(
              builder.i("__typename", "__typename", null, false,
              null),
              builder.b("id", "id", null, false,
              CustomType.ID, null),
              builder.i("name", "name", null, false,
              null),
              builder.g("values", "values", null, false,
              null)
      )
    }

    val FRAGMENT_DEFINITION: String = """
    fragment CustomListField on Core_CustomListField {
      __typename
      id
      name
      values
    }
    """.trimIndent()

    fun Mapper(): m_2<CustomListField> = m_2 { responseReader ->
      CustomListField(responseReader)
    }

    operator fun invoke(responseReader: o_2): CustomListField {
      val __typename = responseReader.j(RESPONSE_FIELDS[0])!!
      // The id field is read as a custom scalar, so the raw value is cast to String; a non-string
      // value throws ClassCastException.
      val id = responseReader.c(RESPONSE_FIELDS[1] as p_2.d)!! as String
      val name = responseReader.j(RESPONSE_FIELDS[2])!!
      // Fails with a null pointer exception if the list or any element in it is null, because all
      // four fields are declared non-nullable.
      val values = responseReader.k(RESPONSE_FIELDS[3]) { reader -> reader.readString() }!!.map { it!! }

      return CustomListField(
        __typename = __typename,
        id = id,
        name = name,
        values = values
      )
    }
  }
}
