package app.cache;

import android.content.SharedPreferences;

import l.c0.d.k_2;
import l.d0.c;
import l.g0.i_2;

final class BooleanPreferenceDelegate implements c<Object, Boolean> {
    private final SharedPreferences preferences;
    private final boolean defaultValue;

    public BooleanPreferenceDelegate(SharedPreferences preferences, boolean defaultValue) {
        k_2.h(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean b(Object thisRef, i_2<?> property) {
        k_2.h(property, "property");
        // The property name is the preference key, so renaming the property orphans its stored
        // value.
        return preferences.getBoolean(property.getName(), defaultValue);
    }

    @Override
    public void a(Object thisRef, i_2<?> property, Boolean value) {
        // The Boolean is auto-unboxed here, so a null value throws NullPointerException.
        setValue(thisRef, property, value);
    }

    public void setValue(Object thisRef, i_2<?> property, boolean value) {
        k_2.h(property, "property");
        // apply() writes asynchronously, but later reads on the same SharedPreferences see the new
        // value at once.
        preferences.edit().putBoolean(property.getName(), value).apply();
    }
}
