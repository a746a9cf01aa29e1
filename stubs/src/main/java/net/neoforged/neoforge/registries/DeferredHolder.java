// Stand-in for NeoForge's DeferredHolder (not the real thing): bound when the register event fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {

    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }

    @Override
    public T value() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    @Override
    public T get() {
        return value();
    }

    @Override
    public boolean is(ResourceKey<R> key) {
        // Compares only the location and ignores the registry part of the key, which NeoForge also
        // matches.
        return key.location().equals(id);
    }

    public ResourceLocation getId() {
        return id;
    }
}
