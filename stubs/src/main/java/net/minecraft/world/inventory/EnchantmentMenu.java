// Stand-in for Minecraft's EnchantmentMenu (not the real class): only a mixin target here.
package net.minecraft.world.inventory;

public class EnchantmentMenu {}
