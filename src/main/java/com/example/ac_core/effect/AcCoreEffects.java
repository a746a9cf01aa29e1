/*
 * Registers this mod's potion effects through a NeoForge deferred register keyed to the mod id;
 * the BLEED holder gets its value only after that register has run.
 */
package com.example.ac_core.effect;

import com.example.ac_core.AcCore;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 本模组自有的药水效果 / AC_Core's own potion effects.
 */
public final class AcCoreEffects {

    /**
     * Entries in this register take effect only once it is attached to the mod event bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, AcCore.MOD_ID);

    /** 流血 / Bleed effect. */
    public static final DeferredHolder<MobEffect, MobEffect> BLEED =
            EFFECTS.register("bleed", BleedEffect::new);

    private AcCoreEffects() {}
}
