/*
 * Property delegate that stores an object in SharedPreferences as a Gson JSON string keyed by the
 * property name. setValue serializes the object and applies the write in the background. getValue
 * parses the stored string back into the class given at construction, or returns defaultValue when
 * nothing is stored.
 */
package app.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

final class JsonPreferenceDelegate<T> implements ReadWriteProperty<Object, T> {
    private final SharedPreferences preferences;
    private final Class<T> type;
    private final Gson gson;
    private final T defaultValue;

    public JsonPreferenceDelegate(SharedPreferences preferences, Class<T> clazz, Gson gson, T defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.preferences = preferences;
        this.type = clazz;
        this.gson = gson;
        this.defaultValue = defaultValue;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        // A null value is written as a null string, which SharedPreferences treats as removing the
        // key, so the next read returns defaultValue.
        String serialized = value != null ? this.gson.toJson(value) : null;
        this.preferences.edit().putString(property.getName(), serialized).apply();
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");

        String json = this.preferences.getString(property.getName(), null);
        if (json != null) {
            Intrinsics.checkNotNullExpressionValue(json, "preferences.getString(pr\u2026l) ?: return defaultValue");
            // Gson builds a new object on each read, so changes made to a returned object are not
            // stored until it is passed to setValue again.
            return this.gson.fromJson(json, this.type);
        }
        return this.defaultValue;
    }

}
