/*
 * Stores arbitrary objects as Gson JSON strings under caller-chosen keys in the SharedPreferences
 * file simple_storage. put serializes and writes, get reads and deserializes into the requested
 * class, and deleteAll empties the file.
 */
package com.dravono.apps.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class SimpleStorage {
    private static final SimpleStorageCompanion Companion = new SimpleStorageCompanion(null);
    public static final String PREFS_NAME = "simple_storage";
    private final Gson gson;
    private final SharedPreferences preferences;

    private static final class SimpleStorageCompanion {
        private SimpleStorageCompanion() {
        }

        public SimpleStorageCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SimpleStorage(Context context, Gson gson) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
        this.preferences = context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * apply empties the in-memory copy at once and writes the change to disk asynchronously.
     */
    public final void deleteAll() {
        this.preferences.edit().clear().apply();
    }

    public final <T> T get(String key, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // A missing key returns null without touching Gson. A stored string that is not valid JSON
        // for clazz makes fromJson throw.
        String string = this.preferences.getString(key, null);
        if (string == null) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(string, "preferences.getString(key, null) ?: return null");
        return this.gson.fromJson(string, clazz);
    }

    public final void put(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null value is written as a null string, which SharedPreferences treats as removing the
        // key. A later get for that key then returns null.
        String json = value != null ? this.gson.toJson(value) : null;
        this.preferences.edit().putString(key, json).apply();
    }
}
