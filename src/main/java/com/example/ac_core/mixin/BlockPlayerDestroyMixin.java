package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 {@code playerDestroy}（方块掉落结算）执行期间把玩家放到 AcHookContext 里，
 * 供 {@link EnchantmentHelperMixin} 的 Fortune 路径取得玩家。
 */
@Mixin(Block.class)
public abstract class BlockPlayerDestroyMixin {

	/**
	 * Push at HEAD and pop at RETURN stay paired, so the Fortune lookups of this drop see the
	 * breaking player.
	 */
	@Inject(method = "playerDestroy", at = @At("HEAD"))
	private void ac_core$push(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool, CallbackInfo ci) {
		AcHookContext.push(player);
	}

	@Inject(method = "playerDestroy", at = @At("RETURN"))
	private void ac_core$pop(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool, CallbackInfo ci) {
		AcHookContext.pop();
	}
}
