// Stand-in for Minecraft's Enchantment (not the real class).
package net.minecraft.world.item.enchantment;

public class Enchantment {}
