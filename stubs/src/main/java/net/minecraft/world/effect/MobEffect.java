// Stand-in for Minecraft's MobEffect (not the real class): by default an effect does nothing on its ticks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {

    protected MobEffect(MobEffectCategory category, int color) {}

    /** Returns false to remove the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }
}
