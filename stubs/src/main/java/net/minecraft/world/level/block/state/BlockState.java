// Stand-in for Minecraft's BlockState (not the real class): only a mixin target here.
package net.minecraft.world.level.block.state;

public class BlockState {}
