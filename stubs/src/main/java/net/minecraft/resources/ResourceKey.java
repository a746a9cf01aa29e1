// Stand-in for Minecraft's ResourceKey (not the real class).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {

    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Ignores the registry, while Minecraft keeps it and interns keys, so equal keys are
        // identical.
        return new ResourceKey<>(location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    public ResourceLocation location() {
        return location;
    }
}
