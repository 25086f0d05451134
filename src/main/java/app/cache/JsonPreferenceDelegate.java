package app.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import l.c0.d.k_2;
import l.d0.c;
import l.g0.i_2;

final class JsonPreferenceDelegate<T> implements c<Object, T> {
    private final SharedPreferences preferences;
    private final Class<T> type;
    private final Gson gson;
    private final T defaultValue;

    public JsonPreferenceDelegate(SharedPreferences preferences, Class<T> clazz, Gson gson, T defaultValue) {
        k_2.h(preferences, "preferences");
        k_2.h(clazz, "clazz");
        k_2.h(gson, "gson");
        this.preferences = preferences;
        this.type = clazz;
        this.gson = gson;
        this.defaultValue = defaultValue;
    }

    @Override
    public void a(Object thisRef, i_2<?> property, T value) {
        k_2.h(property, "property");
        // Storing null puts a null string, which SharedPreferences treats as removing the key, so
        // the next read returns defaultValue.
        String serialized = value != null ? this.gson.v(value) : null;
        this.preferences.edit().putString(property.getName(), serialized).apply();
    }

    @Override
    public T b(Object thisRef, i_2<?> property) {
        k_2.h(property, "property");

        // A missing key yields defaultValue. Stored JSON is parsed into type on every read, with
        // no cache.
        String json = this.preferences.getString(property.getName(), null);
        if (json != null) {
            k_2.g(json, "preferences.getString(pr\u2026l) ?: return defaultValue");
            return this.gson.l(json, this.type);
        }
        return this.defaultValue;
    }

}
