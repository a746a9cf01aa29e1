// Stand-in for Minecraft's Item (not the real class).
package net.minecraft.world.item;

public class Item {}
