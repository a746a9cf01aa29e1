package com.example.ac_core.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Minimal id-to-object registry used as the extension point for ac_core.
 *
 * <p>The registry is intentionally simple: lookup by id, with entries kept in insertion order.
 */
public final class AcRegistry<T> {

    /**
     * LinkedHashMap keeps insertion order, which keys() and values() expose.
     */
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    /** Registers an object. Duplicate ids are a setup error. */
    public T register(ResourceLocation id, T value) {
        // putIfAbsent keeps the first value, so a rejected duplicate leaves the registry
        // unchanged. A null value counts as absent and can be replaced by a later register.
        T prev = values.putIfAbsent(id, value);
        if (prev != null)
            throw new IllegalStateException("Duplicate ac_core registry entry: " + id);
        return value;
    }

    /** Looks up by id; returns {@code null} if absent. */
    public @Nullable T get(ResourceLocation id) {
        return values.get(id);
    }

    /** Looks up by id, falling back to {@code fallback} if absent. */
    public T getOrDefault(ResourceLocation id, T fallback) {
        return values.getOrDefault(id, fallback);
    }

    /** {@code true} if an object with {@code id} is present. */
    public boolean contains(ResourceLocation id) {
        return values.containsKey(id);
    }

    /** All registered ids in insertion order (unmodifiable view). */
    public Set<ResourceLocation> keys() {
        // This is a live view: later register or clear calls show through it, and writing through
        // it throws.
        return Collections.unmodifiableSet(values.keySet());
    }

    /** All registered objects in insertion order (unmodifiable view). */
    public Collection<T> values() {
        return Collections.unmodifiableCollection(values.values());
    }

    /** Number of registered entries. */
    public int size() {
        return values.size();
    }

    /** Removes all entries. */
    public void clear() {
        // Entries added in static blocks are not added again after a clear.
        values.clear();
    }
}
