/*
 * Lists sixteen languages, each constant carrying its raw code, and UNKNOWN__ as the fallback.
 */
package com.dravono.apps.android.coreapi.type

/**
 * Languages, raw values are language_COUNTRY
 */
enum class Core_LanguageEnum(
  val rawValue: String
) {
  AR_AE("ar_AE"),
  EN_US("en_US"),
  FR_FR("fr_FR"),
  FR_CA("fr_CA"),
  IT_IT("it_IT"),
  PT_BR("pt_BR"),
  ES_ES("es_ES"),
  JA_JP("ja_JP"),
  DE_DE("de_DE"),
  ID_ID("id_ID"),
  NL_NL("nl_NL"),
  ZH_CN("zh_CN"),
  CA_ES("ca_ES"),
  VI_VN("vi_VN"),
  ET_EE("et_EE"),
  KO_KR("ko_KR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The lookup compares against rawValue, not the constant name: "fr_CA" gives FR_CA, while
     * "FR_CA" or "fr-CA" give UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_LanguageEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
