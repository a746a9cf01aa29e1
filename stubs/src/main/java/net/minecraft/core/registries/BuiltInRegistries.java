// Stand-in for Minecraft's BuiltInRegistries (not the real class): the item registry, falling back to air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {

    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));

    private BuiltInRegistries() {}
}
