package com.dravono.apps.core.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Device-side data of the app (offline scans, the app language).
 */
public final class UtilityRepository {
    private final PreferencesManager preferencesManager;

    public UtilityRepository(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    // ---- the app language ----

    /**
     * Keeps the app language (a code such as "fr_FR") and, with a context, shows the app in it.
     */
    public void saveLanguage(String code, Context context) {
        this.preferencesManager.setAppLanguage(code);
        if (context != null) {
            String[] parts = code.split("_");
            Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            Locale.setDefault(locale);
            Resources resources = context.getApplicationContext().getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 leaves the context out (the language is only kept).
     */
    public static void saveLanguage$default(UtilityRepository repository, String code, Context context, int mask, Object marker) {
        repository.saveLanguage(code, (mask & 2) != 0 ? null : context);
    }

    /**
     * The app switches to the language (a code such as "fr_FR") and keeps it.
     */
    public void changeLanguage(String code, Context context) {
        saveLanguage(code, context);
    }
}
