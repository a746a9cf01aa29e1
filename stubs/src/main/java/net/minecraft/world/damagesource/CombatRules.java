// Stand-in for Minecraft's CombatRules (not the real class): only a mixin target here.
package net.minecraft.world.damagesource;

public final class CombatRules {}
