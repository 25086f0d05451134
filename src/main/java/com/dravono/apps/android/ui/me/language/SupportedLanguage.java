/*
 * Lists the languages the app offers, each with a language code, a country code, a string resource
 * id for its localized name, and its name written in that language. matchesLocale maps a Locale
 * onto an entry, and toString yields the code pair joined by an underscore.
 */
package com.dravono.apps.android.ui.me.language;

import com.dravono.apps.android.sparkchange.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public enum SupportedLanguage {
    AR_AE("ar", "AE", R.string.settings_language_ar_ae, "العربية"),
    EN_US("en", "US", R.string.settings_language_en_us, "English"),
    FR_FR("fr", "FR", R.string.settings_language_fr_fr, "Français"),
    FR_CA("fr", "CA", R.string.settings_language_fr_ca, "Français (Canada)"),
    IT_IT("it", "IT", R.string.settings_language_it_it, "Italiano"),
    PT_BR("pt", "BR", R.string.settings_language_pt_br, "Protugu\u00eas (Brasil)"),
    ES_ES("es", "ES", R.string.settings_language_es_es, "Español"),
    JA_JP("ja", "JP", R.string.settings_language_ja_jp, "日本語"),
    DE_DE("de", "DE", R.string.settings_language_de_de, "Deutsche"),
    ID_ID("id", "ID", R.string.settings_language_id_id, "Bahasa Indonesia"),
    NL_NL("nl", "NL", R.string.settings_language_nl_nl, "Nederlands"),
    ZH_CN("zh", "CN", R.string.language_code_zh, "中文"),
    CA_ES("ca", "ES", R.string.settings_language_ca_es, "Català"),
    VI_VN("vi", "VN", R.string.settings_language_vi_vn, "Ti\u1ebfng Vi\u1ec7t"),
    ET_EE("et", "EE", R.string.language_code_et, "Eestlane"),
    KO_KR("ko", "KR", R.string.settings_language_ko_kr, "한국어");
    
    private final String languageCode;
    private final String languageCountry;
    /**
     * A string resource id, not text; resolve it through a Context before showing it.
     */
    private final int languageName;
    private final String languageNameNative;

    SupportedLanguage(String languageCode, String languageCountry, int languageName, String languageNameNative) {
        this.languageCode = languageCode;
        this.languageCountry = languageCountry;
        this.languageName = languageName;
        this.languageNameNative = languageNameNative;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getLanguageCountry() {
        return this.languageCountry;
    }

    public final int getLanguageName() {
        return this.languageName;
    }

    public final String getLanguageNameNative() {
        return this.languageNameNative;
    }

    // Arabic matches on the language alone, every other entry needs language and country
    public final boolean matchesLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        if (this == AR_AE) {
            return Intrinsics.areEqual(locale.getLanguage(), this.languageCode);
        }
        // Example: Locale fr-CA matches FR_CA but not FR_FR, while an Arabic locale with any
        // country, such as ar-EG, matches AR_AE. Several entries share a language or a country, so
        // both checks are needed for the other entries.
        return Intrinsics.areEqual(locale.getCountry(), this.languageCountry) && Intrinsics.areEqual(locale.getLanguage(), this.languageCode);
    }

    @Override
    public String toString() {
        // EN_US prints as en_US and ZH_CN as zh_CN.
        return this.languageCode + "_" + this.languageCountry;
    }
}
