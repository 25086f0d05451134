package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.p_2
import g.a.a.i.u.m_2
import g.a.a.i.u.n_2
import g.a.a.i.u.o_2

/**
 * Every field is required, so a payload error without code or message fails to parse instead of
 * producing partial data.
 */
data class PayloadError(
  val __typename: String = "Core_PayloadError",
  val code: String,
  val message: String
) {
  fun marshaller(): n_2 {
    return n_2.invoke { writer ->
      writer.f(RESPONSE_FIELDS[0], this@PayloadError.__typename)
      writer.f(RESPONSE_FIELDS[1], this@PayloadError.code)
      writer.f(RESPONSE_FIELDS[2], this@PayloadError.message)
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<p_2> = arrayOf(p_2.g_4
        .i("__typename", "__typename", null, false, null),
        p_2.g_4.i("code", "code", null, false, null),
        p_2.g_4.i("message", "message", null, false, null))

    fun Mapper(): m_2<PayloadError> = m_2.invoke { reader ->
      PayloadError.invoke(reader)
    }

    /**
     * Any missing field throws through !!, since RESPONSE_FIELDS marks all three as non-nullable.
     */
    operator fun invoke(reader: o_2): PayloadError {
      return PayloadError(__typename = reader.j(RESPONSE_FIELDS[0])!!,
           code = reader.j(RESPONSE_FIELDS[1])!!,
           message = reader.j(RESPONSE_FIELDS[2])!!)
    }

    /**
     * Field list must stay in step with RESPONSE_FIELDS or reads fall out of alignment.
     */
    val FRAGMENT_DEFINITION: String = "fragment PayloadError on Core_PayloadError {\n" +
            "  __typename\n" +
            "  code\n" +
            "  message\n" +
            "}"
  }
}
