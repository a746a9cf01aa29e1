// Stand-in for Minecraft's DamageType (not the real class): only a type argument of its tags here.
package net.minecraft.world.damagesource;

public final class DamageType {}
