package app.cache;

import android.content.SharedPreferences;

import l.c0.d.k_2;
import l.d0.c;
import l.g0.i_2;

final class IntPreferenceDelegate implements c<Object, Integer> {
    private final SharedPreferences preferences;
    private final int defaultValue;

    public IntPreferenceDelegate(SharedPreferences preferences, int defaultValue) {
        k_2.h(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer b(Object thisRef, i_2<?> property) {
        k_2.h(property, "property");
        // Returns defaultValue only when the key is absent, not when it holds 0.
        return preferences.getInt(property.getName(), defaultValue);
    }

    @Override
    public void a(Object thisRef, i_2<?> property, Integer value) {
        // Unboxing here throws on a null value, because the int preference cannot store null.
        setValue(thisRef, property, value.intValue());
    }

    public void setValue(Object thisRef, i_2<?> property, int value) {
        k_2.h(property, "property");
        preferences.edit().putInt(property.getName(), value).apply();
    }
}
