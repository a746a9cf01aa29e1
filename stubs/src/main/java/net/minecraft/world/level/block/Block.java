// Stand-in for Minecraft's Block (not the real class): only a mixin target here.
package net.minecraft.world.level.block;

public class Block {}
