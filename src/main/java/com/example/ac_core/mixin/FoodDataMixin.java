/*
 * Halves the nutrition and saturation passed to FoodData.eat when the player held in AcHookContext
 * passes NUTRITION_HALF. PlayerEatMixin pushes that player around Player.eat, so calls outside
 * that window keep full values. Two separate hooks rewrite the two parameters.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * 进食恢复减半：当前上下文玩家满足 {@code NUTRITION_HALF} 时，在 {@code eat} 入口把食物值与饱和度减半。
 */
@Mixin(FoodData.class)
public abstract class FoodDataMixin {

	@ModifyVariable(
		method = "eat",
		at = @At("HEAD"),
		ordinal = 0,
		argsOnly = true
	)
	private int ac_core$halveFood(int food) {
		Player player = AcHookContext.current();
		if (player == null) {
			return food;
		}
		if (AcHookContext.NUTRITION_HALF.test(player)) {
			// Integer division rounds down, so food 5 becomes 2 and food 1 becomes 0.
			return food / 2;
		}
		return food;
	}

	@ModifyVariable(
		method = "eat",
		at = @At("HEAD"),
		ordinal = 0,
		argsOnly = true
	)
	private float ac_core$halveSat(float sat) {
		Player player = AcHookContext.current();
		if (player == null) {
			return sat;
		}
		if (AcHookContext.NUTRITION_HALF.test(player)) {
			return sat / 2.0F;
		}
		return sat;
	}
}
