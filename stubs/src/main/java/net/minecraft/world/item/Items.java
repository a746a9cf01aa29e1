// Stand-in for Minecraft's Items (not the real class): a few vanilla items, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {

    public static final Item AIR = register("air");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item GOLDEN_SWORD = register("golden_sword");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");

    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), new Item());
    }

    private Items() {}
}
