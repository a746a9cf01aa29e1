package com.example.ac_core.resource;

import com.example.ac_core.AcCore;
import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

/**
 * A named resource a card may require. Kept string-keyed (via {@link ResourceLocation})
 * rather than an enum so that other code can register its own type without this mod
 * knowing about it.
 */
public final class ResourceType {

    /** Registry of known resource types. */
    public static final AcRegistry<ResourceType> REGISTRY = new AcRegistry<>();

    /** Built-in FE resource type with a default max of 100. */
    public static final ResourceType FE = new ResourceType("fe", 100);

    /** Built-in SIN resource type with a default max of 100. */
    public static final ResourceType SIN = new ResourceType("sin", 100);

    static {
        // REGISTRY is declared above the constants, so it exists when this block runs. Keep that
        // order.
        REGISTRY.register(id("fe"), FE);
        REGISTRY.register(id("sin"), SIN);
    }

    /** The ac_core namespace id helper. */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, path);
    }

    private final ResourceLocation id;
    private final double defaultMax;

    /**
     * The constructor is private, so every instance is made in this class. PlayerResources relies
     * on that when it compares against ResourceType.FE with ==.
     */
    private ResourceType(String path, double defaultMax) {
        this.id = id(path);
        this.defaultMax = defaultMax;
    }

    /** The unique id of this resource. */
    public ResourceLocation id() {
        return id;
    }

    /** The default max quota (restrictive limit) for this resource. */
    public double defaultMax() {
        return defaultMax;
    }

    @Override
    public String toString() {
        // Gives namespace:path, for example "ac_core:fe", as shown by the get command.
        return id.toString();
    }
}
