// Stand-in for Minecraft's (defaulted) Registry (not the real class): id to value, unknown ids give the default entry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null ? value : byId.get(defaultKey);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return defaultKey;
    }
}
