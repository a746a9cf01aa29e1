// Stand-in for Minecraft's DamageTypeTags (not the real class).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {

    public static final TagKey<DamageType> BYPASSES_ARMOR = new TagKey<>(ResourceLocation.withDefaultNamespace("bypasses_armor"));
}
