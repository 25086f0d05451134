package app.cache;

import android.content.SharedPreferences;

import l.c0.d.k_2;
import l.d0.c;
import l.g0.i_2;

final class StringPreferenceDelegate implements c<Object, String> {
    private final SharedPreferences preferences;
    private final String defaultValue;

    public StringPreferenceDelegate(SharedPreferences preferences, String defaultValue) {
        k_2.h(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public String b(Object thisRef, i_2<?> property) {
        k_2.h(property, "property");
        // defaultValue is returned only for an absent key; a stored empty string is returned as
        // is.
        return preferences.getString(property.getName(), defaultValue);
    }

    @Override
    public void a(Object thisRef, i_2<?> property, String value) {
        k_2.h(property, "property");
        // A null value removes the key, so later reads fall back to defaultValue.
        preferences.edit().putString(property.getName(), value).apply();
    }
}
