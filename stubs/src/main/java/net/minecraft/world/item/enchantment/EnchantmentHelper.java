// Stand-in for Minecraft's EnchantmentHelper (not the real class): only a mixin target here.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {}
