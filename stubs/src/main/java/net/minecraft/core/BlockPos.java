// Stand-in for Minecraft's BlockPos (not the real class).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
