package com.example.ac_core.position;

import com.example.ac_core.AcCore;
import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

/**
 * Where a passive entry is located relative to the equipped position.
 *
 * <p>Positions are open like resource types: built-ins cover common forms, and other code
 * can register further positions under their own {@link ResourceLocation} ids.
 */
public final class SlotPosition {

    /**
     * Each constant is registered in the static block below under the same id it builds here, so
     * id() always matches its registry key.
     */
    public static final SlotPosition THIS = new SlotPosition("this");
    public static final SlotPosition LEFT = new SlotPosition("left");
    public static final SlotPosition RIGHT = new SlotPosition("right");
    public static final SlotPosition ADJACENT = new SlotPosition("adjacent");
    public static final SlotPosition DIAGONAL = new SlotPosition("diagonal");
    public static final SlotPosition ALL = new SlotPosition("all");

    /** Registry of known slot positions. */
    public static final AcRegistry<SlotPosition> REGISTRY = new AcRegistry<>();

    static {
        // This block must stay below the REGISTRY field. Static initializers run in text order,
        // and REGISTRY would still be null above its declaration.
        REGISTRY.register(id("this"), THIS);
        REGISTRY.register(id("left"), LEFT);
        REGISTRY.register(id("right"), RIGHT);
        REGISTRY.register(id("adjacent"), ADJACENT);
        REGISTRY.register(id("diagonal"), DIAGONAL);
        REGISTRY.register(id("all"), ALL);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, path);
    }

    private final ResourceLocation id;

    /**
     * The constructor is private and equals is not overridden, so positions compare by identity.
     */
    private SlotPosition(String path) {
        this.id = id(path);
    }

    /** The stable id of this position. */
    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
