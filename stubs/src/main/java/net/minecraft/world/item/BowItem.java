// Stand-in for Minecraft's BowItem (not the real class).
package net.minecraft.world.item;

public class BowItem extends Item {}
