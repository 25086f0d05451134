package app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads one member of a JSON object: an absent member or a JSON null gives null for a string and
 * 0 or false for a number or a boolean.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    private static JsonElement member(JsonObject json, String key) {
        // A null object and a missing key both give null.
        if (json == null || !json.has(key)) return null;
        JsonElement element = json.get(key);
        return element.isJsonNull() ? null : element;
    }

    public static String getJsonString(JsonObject json, String key) {
        JsonElement element = member(json, key);
        if (element == null) return null;
        // A primitive gives its text; an object or array gives its JSON. For example, 1.0 gives
        // "1.0", and {"a":1} gives {"a":1} as a string.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getJsonInt(JsonObject json, String key) {
        JsonElement element = member(json, key);
        // A non-numeric string throws NumberFormatException rather than giving 0.
        return element == null ? 0 : element.getAsInt();
    }

    public static long getJsonLong(JsonObject json, String key) {
        JsonElement element = member(json, key);
        return element == null ? 0L : element.getAsLong();
    }

    public static float getJsonFloat(JsonObject json, String key) {
        JsonElement element = member(json, key);
        return element == null ? 0f : element.getAsFloat();
    }

    public static boolean getJsonBoolean(JsonObject json, String key) {
        JsonElement element = member(json, key);
        // A string gives true only for "true" (case ignored); any other text gives false.
        return element != null && element.getAsBoolean();
    }
}
