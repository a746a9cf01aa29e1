// Stand-in for Minecraft's DataComponentType (not the real class): a key for item stack data.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
