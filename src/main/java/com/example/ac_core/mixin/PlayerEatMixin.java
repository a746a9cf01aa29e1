package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 服务端上玩家满足 {@code FORCE_EAT} 时，{@code canEat} 始终返回 true（已满饱食度也可进食）。
 * <p>
 * {@code require = 0}：注入失败时进食仍走原版逻辑，不会导致启动崩溃。
 * <p>
 * {@code eat} 执行期间把玩家放到 AcHookContext 里，供 {@link FoodDataMixin} 判定营养减半。
 */
@Mixin(Player.class)
public abstract class PlayerEatMixin {

	/**
	 * ignoreHunger is not consulted when FORCE_EAT forces true.
	 */
	@Inject(method = "canEat(Z)Z", at = @At("HEAD"), cancellable = true, require = 0)
	private void ac_core$forceEat(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
		Player self = (Player) (Object) this;
		// Only the server is affected. The client keeps its vanilla answer.
		if (self.level().isClientSide) {
			return;
		}
		// When FORCE_EAT does not match, the vanilla result stands.
		if (AcHookContext.FORCE_EAT.test(self)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Push at HEAD and pop at RETURN stay paired, so FoodData.eat sees this player only while it
	 * eats.
	 */
	@Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/food/FoodProperties;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"))
	private void ac_core$pushEater(Level level, ItemStack stack, FoodProperties food, CallbackInfoReturnable<ItemStack> cir) {
		AcHookContext.push((Player) (Object) this);
	}

	@Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/food/FoodProperties;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
	private void ac_core$popEater(Level level, ItemStack stack, FoodProperties food, CallbackInfoReturnable<ItemStack> cir) {
		AcHookContext.pop();
	}
}
