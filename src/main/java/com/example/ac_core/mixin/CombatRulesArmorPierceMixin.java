package com.example.ac_core.mixin;

import com.example.ac_core.event.AcCombatAttributeEvents;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在护甲/韧性减伤计算前，对“护甲值”进行剥离与乘子削弱。
 */
@Mixin(CombatRules.class)
public abstract class CombatRulesArmorPierceMixin {

	@Inject(
			method = "getDamageAfterAbsorb(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/damagesource/DamageSource;FF)F",
			at = @At("HEAD"),
			cancellable = true
	)
	private static void ac_core$armorPierce(
			LivingEntity entity,
			float damage,
			DamageSource source,
			float armor,
			float toughness,
			CallbackInfoReturnable<Float> cir
	) {
		// Slot 0 is the flat pierce and slot 1 is the shred fraction. When both are zero or
		// negative, the vanilla result is kept.
		double[] pierceShred = AcCombatAttributeEvents.PIERCE_SHRED.get();
		double pierce = pierceShred[0];
		double shred = pierceShred[1];
		if (pierce <= 0.0 && shred <= 0.0) {
			return;
		}

		// Apply pierce and shred to armor stat.
		float a = (float) Math.max(0.0, armor * (1.0 - shred) - pierce);

		// Damage after absorption, computed with the adjusted armor.
		float f = 2.0F + toughness / 4.0F;
		// As vanilla: the effective armor is a − damage / f, at least a / 5 and at most 20. For
		// example, with armor 20, shred 0.5 and pierce 2, a is 20 × 0.5 − 2 = 8. With toughness 0
		// that gives f = 2; for damage 10, g = max(8 / 5, 8 − 5) = 3 and the result is
		// 10 × (1 − 3/25) = 8.8.
		float g = Math.min(20.0F, Math.max(a / 5.0F, a - damage / f));
		cir.setReturnValue(damage * (1.0F - g / 25.0F));
	}
}
