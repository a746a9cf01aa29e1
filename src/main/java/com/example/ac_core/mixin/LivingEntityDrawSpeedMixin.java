/*
 * Shortens the remaining use time reported for a bow or crossbow in use by the DRAW_SPEED
 * attribute, but only while apothic_attributes is not loaded. After getUseItemRemainingTicks
 * returns, the result is divided by 1 plus the attribute value, rounded, and kept at no less than
 * 1.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 无 Apothic 时：拉弓 / 蓄弩剩余滴答除以 (1 + 拉弓速度属性值)，最少 1。
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDrawSpeedMixin {

	@Inject(method = "getUseItemRemainingTicks()I", at = @At("RETURN"), cancellable = true)
	public void ac_core$drawSpeed(CallbackInfoReturnable<Integer> cir) {
		if (ModList.get().isLoaded("apothic_attributes")) {
			return;
		}

		LivingEntity self = (LivingEntity) (Object) this;
		AttributeInstance inst = self.getAttribute(AcCoreAttributes.DRAW_SPEED);
		if (inst == null) {
			return;
		}

		double v = inst.getValue();
		// A value of zero would divide by 1 and change nothing, so the hook returns early.
		if (v == 0.0) {
			return;
		}

		ItemStack use = self.getUseItem();
		if (!(use.getItem() instanceof BowItem) && !(use.getItem() instanceof CrossbowItem)) {
			return;
		}

		int base = cir.getReturnValue();
		// Example: base 3 with value 1 gives round(1.5) = 2, and base 1 gives round(0.5) = 1; the
		// floor of 1 stops any result from reaching 0.
		cir.setReturnValue((int) Math.max(1L, Math.round(base / (1.0 + v))));
	}
}
