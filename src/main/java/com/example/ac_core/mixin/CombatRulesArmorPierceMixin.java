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
		// Slot 0 is the flat shred and slot 1 is the multiplier. When both are zero or negative,
		// the vanilla result is kept.
		double[] affix = AcCombatAttributeEvents.PIERCE_SHRED.get();
		double shred = affix[0];
		double mult = affix[1];
		if (shred <= 0.0 && mult <= 0.0) {
			return;
		}

		// Apply affixes to armor stat.
		float a = (float) Math.max(0.0, armor * (1.0 - mult) - shred);

		// Damage after absorption, computed with the adjusted armor.
		float f = 2.0F + toughness / 4.0F;
		// For example, with armor 20, mult 0.5 and shred 2, a is 20 × 0.5 − 2 = 8. With toughness
		// 0 that gives f = 2 and g = 1.6. For damage 10, h = 3.2 and the result is 10 × (1 −
		// 3.2/25) = 8.72.
		float g = (float) Math.min(25.0D, Math.max(0.0D, (double) a / 5.0D));
		float h = Math.max(g - damage / f, g * 2.0F);
		float out = damage * (1.0F - h / 25.0F);
		cir.setReturnValue(out);
	}
}
