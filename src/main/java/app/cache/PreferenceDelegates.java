/*
 * Factory functions that create SharedPreferences-backed property delegates for Boolean, Int,
 * String and Gson-serialized values, each keyed by the delegated property's name. The $default
 * variants take a bit mask marking which optional arguments the caller omitted. They put the
 * default in place of each omitted argument and then call the matching plain factory.
 */
package app.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public final class PreferenceDelegates {
    public static ReadWriteProperty delegateBoolean$default(SharedPreferences sharedPreferences, boolean defaultValue, int mask, Object marker) {
        // Bit value 1 marks defaultValue as omitted; for example, mask 1 gives a delegate that
        // reads false for an absent key.
        if ((mask & 1) != 0) {
            defaultValue = false;
        }
        return delegateBoolean(sharedPreferences, defaultValue);
    }

    public static ReadWriteProperty delegateInt$default(SharedPreferences sharedPreferences, int defaultValue, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // An omitted default for the Int delegate becomes 1, not 0, so an absent key then
            // reads as 1.
            defaultValue = 1;
        }
        return delegateInt(sharedPreferences, defaultValue);
    }

    public static ReadWriteProperty delegateJson$default(SharedPreferences sharedPreferences, Gson gson, Class cls, Object defaultValue, int mask, Object marker) {
        // Here bit value 4 marks the default, because it is the third argument after gson and cls;
        // when it is set, absent keys read as null.
        if ((mask & 4) != 0) {
            defaultValue = null;
        }
        return delegateJson(sharedPreferences, gson, cls, defaultValue);
    }

    public static ReadWriteProperty delegateString$default(SharedPreferences sharedPreferences, String defaultValue, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // An omitted String default is null, which getString then returns for an absent key.
            defaultValue = null;
        }
        return delegateString(sharedPreferences, defaultValue);
    }

    public static final ReadWriteProperty<Object, Boolean> delegateBoolean(SharedPreferences sharedPreferences, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "$this$delegateBoolean");
        return new BooleanPreferenceDelegate(sharedPreferences, defaultValue);
    }

    public static final ReadWriteProperty<Object, Integer> delegateInt(SharedPreferences sharedPreferences, int defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "$this$delegateInt");
        return new IntPreferenceDelegate(sharedPreferences, defaultValue);
    }

    /**
     * T ties cls and defaultValue together, so the default has the same type Gson is asked to
     * parse.
     */
    public static final <T> ReadWriteProperty<Object, T> delegateJson(SharedPreferences sharedPreferences, Gson gson, Class<T> cls, T defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "$this$delegateJson");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(cls, "clazz");
        return new JsonPreferenceDelegate<>(sharedPreferences, cls, gson, defaultValue);
    }

    public static final ReadWriteProperty<Object, String> delegateString(SharedPreferences sharedPreferences, String defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "$this$delegateString");
        return new StringPreferenceDelegate(sharedPreferences, defaultValue);
    }
}
