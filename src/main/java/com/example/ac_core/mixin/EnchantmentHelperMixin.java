/*
 * Lets listeners rewrite the Fortune and Looting levels that EnchantmentHelper reports, on the
 * server only. getItemEnchantmentLevel receives only an item stack, so the Fortune hook takes its
 * player from AcHookContext, which other hooks push. The Looting hook takes the player from the
 * attacker argument. Each hook posts an AcLootEnchantLevelEvent seeded with the vanilla level and
 * returns the level the event holds afterwards.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;
import com.example.ac_core.event.AcLootEnchantLevelEvent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在服务端把 Fortune / Looting 等级通过 {@link AcLootEnchantLevelEvent} 广播给附属，并采用事件给出的等级。
 */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {

	// ========== Fortune 路径：getItemEnchantmentLevel ==========
	@Inject(
		method = "getItemEnchantmentLevel",
		at = @At("RETURN"),
		cancellable = true
	)
	private static void ac_core$fortune(Holder<Enchantment> ench, ItemStack stack, CallbackInfoReturnable<Integer> cir) {
		// With nothing pushed on the context stack, or on the client, the vanilla level is
		// returned unchanged.
		Player player = AcHookContext.current();
		if (player == null || player.level().isClientSide) {
			return;
		}
		if (!ench.is(Enchantments.FORTUNE)) {
			return;
		}

		AcLootEnchantLevelEvent evt = new AcLootEnchantLevelEvent(
			AcLootEnchantLevelEvent.Type.FORTUNE,
			ench,
			player,
			cir.getReturnValueI()
		);
		NeoForge.EVENT_BUS.post(evt);
		// The returned level always comes from the event, so vanilla Fortune 3 stays 3 unless a
		// listener sets a different level.
		cir.setReturnValue(evt.getLevel());
	}

	// ========== Looting 路径：getEnchantmentLevel(Holder, LivingEntity) ==========
	@Inject(
		method = "getEnchantmentLevel",
		at = @At("RETURN"),
		cancellable = true
	)
	private static void ac_core$looting(Holder<Enchantment> ench, LivingEntity attacker, CallbackInfoReturnable<Integer> cir) {
		// Attackers that are not players, such as mobs, keep the vanilla Looting level.
		if (!(attacker instanceof Player player)) return;
		if (player.level().isClientSide) return;

		// 仅处理 Looting
		if (!ench.is(Enchantments.LOOTING)) {
			return;
		}

		AcLootEnchantLevelEvent evt = new AcLootEnchantLevelEvent(
			AcLootEnchantLevelEvent.Type.LOOTING,
			ench,
			player,
			cir.getReturnValueI()
		);
		NeoForge.EVENT_BUS.post(evt);
		cir.setReturnValue(evt.getLevel());
	}
}
