package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Holds one text field; every property is required, and __typename defaults to the schema type
 * name.
 */
data class CustomTextField(
  val __typename: String = "Core_CustomTextField",
  val id: String,
  val name: String,
  val value: String
) {
  fun marshaller(): n_2 = n_2 { writer ->
    writer.f(RESPONSE_FIELDS[0], __typename)
    writer.b(RESPONSE_FIELDS[1] as p_2.d, id)
    writer.f(RESPONSE_FIELDS[2], name)
    writer.f(RESPONSE_FIELDS[3], value)
  }

  companion object {
    /**
     * Marshaller and reader both index this array by position, so its order must match the query
     * field order.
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
              builder.i("value", "value", null, false,
              null)
      )
    }

    val FRAGMENT_DEFINITION: String = """
    fragment CustomTextField on Core_CustomTextField {
      __typename
      id
      name
      value
    }
    """.trimIndent()

    fun Mapper(): m_2<CustomTextField> = m_2 { responseReader ->
      CustomTextField(responseReader)
    }

    /**
     * Any null field fails the non-null assertions, since all four properties are non-nullable.
     */
    operator fun invoke(responseReader: o_2): CustomTextField {
      val __typename = responseReader.j(RESPONSE_FIELDS[0])!!
      // The custom scalar id is cast to String, so a non-string value throws ClassCastException.
      val id = responseReader.c(RESPONSE_FIELDS[1] as p_2.d)!! as String
      val name = responseReader.j(RESPONSE_FIELDS[2])!!
      val value = responseReader.j(RESPONSE_FIELDS[3])!!

      return CustomTextField(
        __typename = __typename,
        id = id,
        name = name,
        value = value
      )
    }
  }
}
