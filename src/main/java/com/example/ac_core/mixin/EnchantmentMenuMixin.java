/*
 * Brackets EnchantmentMenu.clickMenuButton with a push and a pop of the clicking player on
 * AcHookContext, so hooks reached during the click know who clicked. While a player is in context
 * on the server, the cost argument of getEnchantmentList is replaced at method entry with the cost
 * from a posted AcEnchantCostEvent. Calls made outside a click see no player and keep the vanilla
 * cost.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcEnchantCostEvent;
import com.example.ac_core.event.AcHookContext;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 {@code clickMenuButton} 执行期间把玩家放到 AcHookContext 里；
 * {@code getEnchantmentList} 计算成本时在服务端广播 {@link AcEnchantCostEvent}，并采用事件给出的成本。
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

	/**
	 * Paired with the pop below; a push without its pop would leave this player visible to
	 * unrelated later hooks.
	 */
	@Inject(method = "clickMenuButton", at = @At("HEAD"))
	private void ac_core$push(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
		AcHookContext.push(player);
	}

	@Inject(method = "clickMenuButton", at = @At("RETURN"))
	private void ac_core$pop(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
		AcHookContext.pop();
	}

	// require=0：注入失败时不会导致启动崩溃。
	@ModifyVariable(
		method = "getEnchantmentList",
		at = @At("HEAD"),
		ordinal = 1,
		argsOnly = true,
		require = 0
	)
	private int ac_core$cost(int cost) {
		// The int received is the second int parameter (ordinal 1) of getEnchantmentList; with no
		// player in context, or on the client, it passes through unchanged.
		Player player = AcHookContext.current();
		if (player == null || player.level().isClientSide) {
			return cost;
		}

		AcEnchantCostEvent evt = new AcEnchantCostEvent(player, cost);
		NeoForge.EVENT_BUS.post(evt);
		return evt.getCost();
	}
}
