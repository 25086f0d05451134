/*
 * Backs a Kotlin delegated String property with SharedPreferences, keyed by the property name. A
 * read returns the default given at construction when the key is absent.
 */
package app.cache;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

final class StringPreferenceDelegate implements ReadWriteProperty<Object, String> {
    private final SharedPreferences preferences;
    private final String defaultValue;

    public StringPreferenceDelegate(SharedPreferences preferences, String defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return preferences.getString(property.getName(), defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, String value) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Writing null removes the key, so later reads return defaultValue; apply() persists the
        // change in the background.
        preferences.edit().putString(property.getName(), value).apply();
    }
}
