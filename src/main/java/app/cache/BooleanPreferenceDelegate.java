/*
 * Backs a Kotlin delegated Boolean property with SharedPreferences, using the delegated property's
 * name as the storage key. Reads return the stored value, or the default given at construction
 * when the key is absent. Writes go through an editor finished with apply(), which updates the
 * in-memory map at once and persists in the background.
 */
package app.cache;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

final class BooleanPreferenceDelegate implements ReadWriteProperty<Object, Boolean> {
    private final SharedPreferences preferences;
    private final boolean defaultValue;

    public BooleanPreferenceDelegate(SharedPreferences preferences, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return preferences.getBoolean(property.getName(), defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Boolean value) {
        // The boxed overload required by ReadWriteProperty unboxes and defers to the primitive
        // overload, so both write paths store the value the same way.
        setValue(thisRef, property, value.booleanValue());
    }

    public void setValue(Object thisRef, KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(property, "property");
        preferences.edit().putBoolean(property.getName(), value).apply();
    }
}
