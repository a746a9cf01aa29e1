// Stand-in for Minecraft's CompoundTag (not the real class): a string-keyed map of values and nested tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {

    private final Map<String, Object> tags = new HashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof Double d ? d : 0.0;
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean b && b;
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    /** A missing key hands back a new tag that is not attached to this one. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag tag ? tag.copy() : v));
        return copy;
    }
}
