/*
 * Backs a Kotlin delegated Int property with SharedPreferences, keyed by the delegated property's
 * name. Reads fall back to the default given at construction when the key is absent. Writes are
 * committed with apply(), so they show in memory at once and are written to disk in the
 * background.
 */
package app.cache;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

final class IntPreferenceDelegate implements ReadWriteProperty<Object, Integer> {
    private final SharedPreferences preferences;
    private final int defaultValue;

    public IntPreferenceDelegate(SharedPreferences preferences, int defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return preferences.getInt(property.getName(), defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Integer value) {
        // The boxed overload from ReadWriteProperty unboxes and defers to the primitive overload,
        // so there is one storage path.
        setValue(thisRef, property, value.intValue());
    }

    public void setValue(Object thisRef, KProperty<?> property, int value) {
        Intrinsics.checkNotNullParameter(property, "property");
        preferences.edit().putInt(property.getName(), value).apply();
    }
}
