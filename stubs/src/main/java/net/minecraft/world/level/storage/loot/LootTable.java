// Stand-in for Minecraft's LootTable (not the real class).
package net.minecraft.world.level.storage.loot;

public class LootTable {}
