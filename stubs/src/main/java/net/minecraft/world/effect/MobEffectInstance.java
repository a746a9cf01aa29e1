// Stand-in for Minecraft's MobEffectInstance (not the real class): an effect on one bearer, counting down.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {

    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** One game tick on the bearer; false once the effect has run out or asked to be removed. */
    public boolean tick(LivingEntity entity) {
        MobEffect e = effect.value();
        if (e.shouldApplyEffectTickThisTick(duration, amplifier) && !e.applyEffectTick(entity, amplifier)) return false;
        return --duration > 0;
    }
}
