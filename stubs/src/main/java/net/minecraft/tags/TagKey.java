// Stand-in for Minecraft's TagKey (not the real class): the id of a tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {}
