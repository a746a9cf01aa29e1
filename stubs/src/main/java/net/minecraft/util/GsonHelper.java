// Stand-in for Minecraft's GsonHelper (not the real class): typed JSON member reads that throw on missing or wrong members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class GsonHelper {

    private static JsonElement member(JsonObject json, String key, String expected, Predicate<JsonElement> isType) {
        JsonElement element = json.get(key);
        if (element == null) throw new JsonSyntaxException("Missing " + key + ", expected to find " + expected);
        // The message quotes the element itself, whereas Minecraft's GsonHelper names only its
        // kind, such as an array.
        if (!isType.test(element)) throw new JsonSyntaxException("Expected " + key + " to be " + expected + ", was " + element);
        return element;
    }

    public static String getAsString(JsonObject json, String key) {
        return member(json, key, "a string", JsonElement::isJsonPrimitive).getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        return member(json, key, "a JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key, JsonArray fallback) {
        return json.has(key) ? getAsJsonArray(json, key) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) {
        return json.has(key) ? member(json, key, "a JsonObject", JsonElement::isJsonObject).getAsJsonObject() : fallback;
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key)
                ? member(json, key, "an int", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()).getAsInt()
                : fallback;
    }

    public static boolean getAsBoolean(JsonObject json, String key, boolean fallback) {
        return json.has(key)
                ? member(json, key, "a boolean", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()).getAsBoolean()
                : fallback;
    }

    private GsonHelper() {}
}
